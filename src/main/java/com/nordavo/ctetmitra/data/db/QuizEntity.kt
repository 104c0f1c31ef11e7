/*
 * Defines the Room row for a stored quiz, keyed by a caller-supplied string id.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Category defaults to CTET when no value is given.
 */
@Entity(tableName = "quizzes")
data class QuizEntity(
    @PrimaryKey val id: String,
    val title: String,
    val durationMinutes: Int,
    val encryptedQuestionsJson: String = "",   // Encrypted JSON of the quiz's questions
    val category: String = "CTET"
)
