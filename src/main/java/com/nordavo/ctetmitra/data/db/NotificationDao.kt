/*
 * Room DAO for the notifications table. The two Flow queries emit again whenever the table
 * changes, so a list and an unread count follow inserts, deletes and mark-as-read calls. The
 * suspend calls return one result each. Listing every stored id and deleting a given id list in
 * one statement work as a pair.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationDao {
    // Newest first
    @Query("SELECT * FROM notifications ORDER BY date DESC")
    fun getAllNotifications(): Flow<List<NotificationEntity>>

    /**
     * isRead holds 0 or 1, so isRead = 0 counts the unread rows; an empty table gives 0.
     */
    @Query("SELECT COUNT(*) FROM notifications WHERE isRead = 0")
    fun getUnreadCount(): Flow<Int>

    @Query("SELECT id FROM notifications")
    suspend fun getAllNotificationIds(): List<String>

    @Query("DELETE FROM notifications WHERE id IN (:ids)")
    suspend fun deleteNotificationsByIds(ids: List<String>)

    @Query("SELECT * FROM notifications WHERE id = :id")
    suspend fun getNotificationById(id: String): NotificationEntity?

    /**
     * A notification whose id is already stored is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNotifications(notifications: List<NotificationEntity>)

    @Query("UPDATE notifications SET isRead = 1")
    suspend fun markAllAsRead()

    @Query("UPDATE notifications SET isRead = 1 WHERE id = :id")
    suspend fun markAsRead(id: String)
}
