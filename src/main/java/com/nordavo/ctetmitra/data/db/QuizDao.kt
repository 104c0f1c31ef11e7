/*
 * Room data-access interface over the saved_quizzes and quiz_results tables. Quizzes are written,
 * renamed and read by string id. Results are inserted, then read by id, by originalQuizId or
 * across the whole table. The two Flow queries emit again whenever the table changes; the rest are
 * one-shot suspend calls.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nordavo.ctetmitra.data.model.QuizHistoryItem
import kotlinx.coroutines.flow.Flow

@Dao
interface QuizDao {

    /**
     * REPLACE overwrites any existing row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertResult(result: QuizResultEntity)

    /**
     * Returns the SQLite rowid of the inserted or replaced row, not its string id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertQuiz(quiz: QuizEntity): Long

    /**
     * Matches on primary key; if no row has that id, nothing is written.
     */
    @Update
    suspend fun updateQuiz(quiz: QuizEntity)

    /**
     * Changes only the title column; an unknown quizId updates zero rows without error.
     */
    @Query("UPDATE saved_quizzes SET title = :title WHERE id = :quizId")
    suspend fun updateTitle(quizId: String, title: String)

    /**
     * Returns null when no quiz has that id.
     */
    @Query("SELECT * FROM saved_quizzes WHERE id = :quizId")
    suspend fun getQuizById(quizId: String): QuizEntity?

    @Query("SELECT * FROM quiz_results WHERE id = :resultId")
    suspend fun getResultById(resultId: Long): QuizResultEntity?

    // All attempts of a specific quiz, newest first
    @Query("SELECT * FROM quiz_results WHERE originalQuizId = :quizId ORDER BY timestamp DESC")
    fun getAllResultsForQuiz(quizId: String): Flow<List<QuizResultEntity>>

    // Observable history of all results, newest first
    @Query("SELECT * FROM quiz_results ORDER BY timestamp DESC")
    fun getQuizHistory(): Flow<List<QuizHistoryItem>>

    @Query("SELECT * FROM quiz_results")
    suspend fun getAllResultsDebug(): List<QuizResultEntity>

    /**
     * Gives one entry per result row, so a quiz attempted three times appears three times.
     */
    @Query("SELECT originalQuizId FROM quiz_results")
    suspend fun getCompletedQuizIds(): List<String>

    // Best score (highest), faster time breaks ties
    @Query("SELECT * FROM quiz_results WHERE originalQuizId = :quizId ORDER BY score DESC, timeTakenMs ASC LIMIT 1")
    suspend fun getBestResult(quizId: String): QuizResultEntity?

    // Latest score
    @Query("SELECT * FROM quiz_results WHERE originalQuizId = :quizId ORDER BY timestamp DESC LIMIT 1")
    suspend fun getLatestResult(quizId: String): QuizResultEntity?

    // Number of attempts of a quiz
    @Query("SELECT COUNT(*) FROM quiz_results WHERE originalQuizId = :quizId")
    suspend fun getResultCount(quizId: String): Int
}
