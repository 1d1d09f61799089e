/*
 * Describes one knowledge base as a Gson-mapped record with identity, naming, subject and creation
 * time.
 */
package com.cyriro.app.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to empty strings or zero, so absent JSON keys keep these defaults.
 */
data class KnowledgeBase(
    @SerializedName("id")        val id:        String = "",
    @SerializedName("name")      val name:      String = "",
    @SerializedName("subject")   val subject:   String = "",
    @SerializedName("desc")      val desc:      String = "",
    @SerializedName("createdAt") val createdAt: Long   = 0L
)
