/*
 * Room row for the notifications table, keyed by a string id; new rows start unread without a
 * link.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notifications")
data class NotificationEntity(
    @PrimaryKey val id: String,
    val title: String,
    val message: String,
    val date: Long,
    val isRead: Boolean = false,
    val link: String? = null
)
