package com.cyriro.app.model

import com.google.gson.annotations.SerializedName

// ── 作业数据模型 ──
data class Assignment(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("studentName") val studentName: String = "",
    @SerializedName("subject") val subject: String = "",
    @SerializedName("correctRate") val correctRate: Float = 0f,
    @SerializedName("totalCount") val totalCount: Int = 0,
    @SerializedName("correctCount") val correctCount: Int = 0,
    @SerializedName("items") val items: List<GradingItem> = emptyList(),
    @SerializedName("createdAt") val createdAt: String = "",
    @SerializedName("profileId") var profileId: String = "",
    @SerializedName("profileName") var profileName: String = ""
)
