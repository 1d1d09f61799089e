/*
 * Holds a student's name, archive count and last archive time text.
 */
package com.cyriro.app.data

data class StudentRecord(
    val name: String,
    val assignmentCount: Int = 0,
    val lastArchiveAt: String = ""
)
