package com.cyriro.app.model

import com.google.gson.annotations.SerializedName

/**
 * AI 技能 — 一个技能 = 一段预设提示词模板
 */
data class AiSkill(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("scenes") val scenes: String = "",
    @SerializedName("promptTemplate") val promptTemplate: String = "",
    @SerializedName("builtin") val builtin: Boolean = false,
    @SerializedName("createdAt") val createdAt: Long = 0L,
)
