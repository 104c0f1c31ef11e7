/*
 * Room DAO for exam_metadata. It offers a bulk upsert keyed by id, a read of all rows, a read of
 * one row by id that gives null when absent, and a delete that empties the table.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ExamDao {
    /**
     * An exam whose id is already stored replaces the earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(exams: List<ExamMetadataEntity>)

    @Query("SELECT * FROM exam_metadata")
    suspend fun getAllExams(): List<ExamMetadataEntity>

    @Query("SELECT * FROM exam_metadata WHERE id = :id")
    suspend fun getExamById(id: String): ExamMetadataEntity?

    @Query("DELETE FROM exam_metadata")
    suspend fun clearAll()
}
