/*
 * Describes one graded question, pairing the student's answer with the correct answer and a
 * correctness flag.
 */
package com.cyriro.app.model

import com.google.gson.annotations.SerializedName

/**
 * Only knowledgePoint and comment are nullable, and both default to null.
 */
data class GradingItem(
    @SerializedName("question") val question: String = "",
    @SerializedName("studentAnswer") val studentAnswer: String = "",
    @SerializedName("correctAnswer") val correctAnswer: String = "",
    @SerializedName("isCorrect") val isCorrect: Boolean = false,
    @SerializedName("knowledgePoint") val knowledgePoint: String? = null,
    @SerializedName("comment") val comment: String? = null
)
