/*
 * Room row storing one quiz attempt's score and answers, tied to a quiz only by its quizId string.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The default resultId of 0 lets Room assign a new id on insert.
 */
@Entity(tableName = "quiz_results")
data class QuizResultEntity(
    @PrimaryKey(autoGenerate = true) val resultId: Long = 0,
    val quizId: String,
    val score: Int,
    val totalQuestions: Int,
    val timestamp: Long,
    val answersJson: String
)
