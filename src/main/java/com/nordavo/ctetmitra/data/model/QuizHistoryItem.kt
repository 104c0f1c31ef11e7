/*
 * Records one quiz attempt's score out of totalQuestions, its timestamp and duration; category
 * defaults to CTET.
 */
package com.nordavo.ctetmitra.data.model

data class QuizHistoryItem(
    val quizId: String,
    val title: String,
    val score: Int,
    val totalQuestions: Int,
    val timestamp: Long,
    val resultId: Long,
    val durationMinutes: Int,
    val category: String = "CTET"
)
