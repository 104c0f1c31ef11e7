package com.nordavo.ctetmitra.data.repository

import com.nordavo.ctetmitra.data.db.NotificationDao
import com.nordavo.ctetmitra.data.db.NotificationEntity
import com.nordavo.ctetmitra.data.model.NotificationDto
import com.nordavo.ctetmitra.data.network.QuizApi
import kotlinx.coroutines.flow.Flow

class NotificationRepository(
    private val notificationDao: NotificationDao,
    private val api: QuizApi
) {
    // Observed straight from the local database
    val notifications: Flow<List<NotificationEntity>> = notificationDao.getAllNotifications()
    val unreadCount: Flow<Int> = notificationDao.getUnreadCount()

    /**
     * Fetches the latest notifications from the remote JSON file,
     * removes local items no longer on the server, and inserts the rest into the database.
     */
    suspend fun refreshNotifications() {
        try {
            val url = "https://notifications.example/notifications.json"
            val response = api.getNotifications(url)

            // Unsuccessful or bodiless responses leave the local table untouched, so the last
            // synced list stays visible.
            if (response.isSuccessful && response.body() != null) {
                val remoteNotifications: List<NotificationDto> = response.body()!!

                // 1. Get all IDs currently in the database
                val localIds = notificationDao.getAllNotificationIds()

                // 2. Find local IDs that no longer exist on the server
                val remoteIds = remoteNotifications.map { it.id }
                // An empty server list marks every local ID for deletion, so the table ends up
                // empty.
                val deletedLocally = localIds.filter { it !in remoteIds }

                // 3. Delete them from the database
                if (deletedLocally.isNotEmpty()) {
                    notificationDao.deleteNotificationsByIds(deletedLocally)
                }

                // 4. Map DTO to Entity and Insert safely
                val entitiesToInsert = remoteNotifications.map { dto ->
                    // If already in DB, keep its original date and read status
                    val existing = notificationDao.getNotificationById(dto.id)

                    // Known IDs keep their stored date and read flag; only new IDs get the current
                    // time and start unread. A notification read yesterday stays read after a
                    // refresh.
                    NotificationEntity(
                        id = dto.id,
                        title = dto.title,
                        message = dto.message,
                        date = existing?.date ?: System.currentTimeMillis(),
                        isRead = existing?.isRead ?: false,
                        link = dto.link
                    )
                }

                // Runs after the deletions, so the table holds exactly the server's IDs when both
                // steps succeed.
                notificationDao.insertNotifications(entitiesToInsert)
            }
        } catch (e: Exception) {
            // Failures are only logged; callers always return normally and can't tell a refresh
            // failed.
            e.printStackTrace()
        }
    }

    suspend fun markAllAsRead() {
        notificationDao.markAllAsRead()
    }

    suspend fun markAsRead(id: String) {
        notificationDao.markAsRead(id)
    }
}
