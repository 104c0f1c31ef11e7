/*
 * Returns one AppDatabase per process, built on first use with double-checked locking. The
 * volatile field is read without a lock, and only a null read enters synchronized, which checks
 * again before building.
 */
package com.nordavo.ctetmitra.data.db

import android.content.Context
import androidx.room.Room

object DatabaseModule {
    private const val DATABASE_NAME = "ctet_mitra.db"

    @Volatile
    private var instance: AppDatabase? = null

    /**
     * One database per process. Only the application context is kept.
     */
    fun getInstance(context: Context): AppDatabase {
        return instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                .build()
                .also { instance = it }
        }
    }
}
