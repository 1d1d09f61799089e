package com.cyriro.app.model

import com.google.gson.annotations.SerializedName

/**
 * AI 配置 — 整个引擎的"开关 + 档位 + 模型 + API 凭证"
 *
 *   engine  开关：api(AI云端) / mock(本地兜底) / local(本地模型)
 *   tier    档位：pro(轻量) / plus(均衡) / best(深度)
 *   model   (可选) 直接指定模型
 *   base_url / api_key  接口地址与凭证
 *   api_key_set  bool — 云端密钥是否已配置
 */
data class AiConfig(
    @SerializedName("engine") val engine: String = "api",
    @SerializedName("tier") val tier: String = "pro",
    @SerializedName("model") val model: String = "",
    @SerializedName("base_url") val baseUrl: String = "",
    @SerializedName("api_key") val apiKey: String = "",
    @SerializedName("api_key_set") val apiKeySet: Boolean = false,
    @SerializedName("tiers") val tiers: List<String> = listOf("pro", "plus", "best"),
    @SerializedName("engines") val engines: List<String> = listOf("api", "mock", "local"),
) {
    /** 引擎中文标签 */
    fun engineLabel(): String = when (engine) {
        "api" -> "AI 云端"
        "local" -> "本地模型"
        else -> "本地兜底"
    }

    /** 档位中文标签 */
    fun tierLabel(): String = when (tier) {
        "plus" -> "均衡档 · plus"
        "best" -> "深度档 · best"
        else -> "轻量档 · pro"
    }

    /** 一行摘要，如 "AI 云端 · 深度档 · best" */
    fun summary(): String = "${engineLabel()} · ${tierLabel()}"
}
