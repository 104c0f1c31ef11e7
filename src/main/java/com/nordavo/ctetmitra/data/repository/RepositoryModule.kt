/*
 * Builds the quiz, learn and notification repositories once, sharing one database and the network
 * API between them. initialize must run before any repository property is read, because reading an
 * unset lateinit property throws.
 */
package com.nordavo.ctetmitra.data.repository

import android.content.Context
import com.nordavo.ctetmitra.data.db.AppDatabase
import com.nordavo.ctetmitra.data.db.DatabaseModule
import com.nordavo.ctetmitra.data.network.NetworkModule

object RepositoryModule {
    /**
     * Set only inside initialize, and nothing here ever resets it.
     */
    lateinit var quizRepository: QuizRepository

    lateinit var learnRepository: LearnRepository

    lateinit var notificationRepository: NotificationRepository


    private var database: AppDatabase? = null

    fun initialize(context: Context) {
        // The database field acts as the guard, so later calls see it set and keep the
        // repositories already built.
        if (database == null) {
            // 1. Get the Database
            val db = DatabaseModule.getInstance(context)
            database = db

            // 2. Initialize QuizRepository
            quizRepository = QuizRepository(
                quizDao = db.quizDao(),
                api = NetworkModule.api,
                examDao = db.examDao()
            )

            // 3. Initialize LearnRepository
            learnRepository = LearnRepository(
                learnDao = db.learnDao(),
                api = NetworkModule.api,
                quizDao = db.quizDao()
            )

            notificationRepository = NotificationRepository(
                notificationDao = db.notificationDao(),
                api = NetworkModule.api
            )
        }
    }
}
