/*
 * Holds one chat turn: a role string and its content text.
 */
package com.cyriro.app.model

data class ChatMessage(val role: String, val content: String)
