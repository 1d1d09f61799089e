/*
 * Holds one knowledge-base entry as a Gson-mapped record, tied to its parent base through kbId.
 */
package com.cyriro.app.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; type falls
 * back to "text" when absent.
 */
data class KbEntry(
    @SerializedName("id")          val id:          String = "",
    @SerializedName("kbId")        val kbId:        String = "",
    @SerializedName("title")       val title:       String = "",
    @SerializedName("content")     val content:     String = "",
    @SerializedName("type")        val type:        String = "text",
    @SerializedName("fileName")    val fileName:    String = "",
    @SerializedName("fileBase64")  val fileBase64:  String = "",   // 文件base64
    @SerializedName("createdAt")   val createdAt:   Long   = 0L
)
