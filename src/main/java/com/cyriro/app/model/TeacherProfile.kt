/*
 * Plain immutable teacher record with no defaults and no Gson name annotations.
 */
package com.cyriro.app.model

data class TeacherProfile(
    val id: String,
    val name: String,
    val alias: String,
    val subject: String,
    val title: String,
    val tagline: String,
    val avatarText: String
)
