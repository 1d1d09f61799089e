/*
 * Stores a titled chat's messages with Long created and updated times.
 */
package com.cyriro.app.model

data class ChatSession(
    val id: String,
    val title: String,
    val createdAt: Long,
    val updatedAt: Long,
    val messages: List<ChatMessage>
)
