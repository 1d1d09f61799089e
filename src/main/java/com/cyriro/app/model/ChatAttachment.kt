/*
 * Maps one chat attachment to JSON with snake_case keys such as data_base64; type defaults to
 * "image".
 */
package com.cyriro.app.model

import com.google.gson.annotations.SerializedName

data class ChatAttachment(
    @SerializedName("type") val type: String = "image",
    @SerializedName("mime") val mime: String = "",
    @SerializedName("file_name") val fileName: String = "",
    @SerializedName("data_base64") val dataBase64: String = "",
    @SerializedName("ocr_text") val ocrText: String = ""
)
