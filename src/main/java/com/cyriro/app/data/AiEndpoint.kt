package com.cyriro.app.data

/**
 * AI Endpoint 路由表项
 */
data class AiEndpoint(
    val id: String,
    val name: String,
    val url: String,
    val enabled: Boolean = true,
    val priority: Int = 0,
)
