/*
 * Declares the Room database with six entity tables at schema version 1 and no exported schema,
 * and gives one accessor for each of the four DAOs.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        QuizEntity::class,
        QuizResultEntity::class,
        ExamMetadataEntity::class,
        SubjectEntity::class,
        BlogPostEntity::class,
        NotificationEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun quizDao(): QuizDao
    abstract fun examDao(): ExamDao
    abstract fun learnDao(): LearnDao
    abstract fun notificationDao(): NotificationDao
}
