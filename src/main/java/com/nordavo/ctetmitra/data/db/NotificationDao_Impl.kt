/*
 * Implements NotificationDao over the notifications table. The two observed queries are built with
 * createFlow on that table, so Room runs them again and emits a new result after each write. The
 * other calls run once through performSuspending, read-only outside a transaction for reads and
 * writable inside one for writes. Each call prepares its statement, binds its parameters by
 * position and closes the statement in finally. readNotification maps a row by column name and
 * turns the stored isRead number back into a Boolean.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

/**
 * Room-backed NotificationDao. Every value reaches SQLite as a bound parameter.
 */
public class NotificationDao_Impl(
  private val __db: RoomDatabase,
) : NotificationDao {
  /**
   * Bind positions 1 to 6 match the column order written in createQuery.
   */
  private val __insertAdapterOfNotificationEntity: EntityInsertAdapter<NotificationEntity> =
      object : EntityInsertAdapter<NotificationEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `notifications` (`id`,`title`,`message`,`date`,`isRead`,`link`) VALUES (?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: NotificationEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.title)
          statement.bindText(3, entity.message)
          statement.bindLong(4, entity.date)
          // isRead is stored as 0 or 1.
          statement.bindLong(5, if (entity.isRead) 1L else 0L)
          val _tmpLink: String? = entity.link
          if (_tmpLink == null) statement.bindNull(6) else statement.bindText(6, _tmpLink)
        }
      }

  public override fun getAllNotifications(): Flow<List<NotificationEntity>> {
    val _sql: String = "SELECT * FROM notifications ORDER BY date DESC"
    // false means no transaction; the array names the only table whose changes cause a new
    // emission.
    return createFlow(__db, false, arrayOf("notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<NotificationEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readNotification(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getUnreadCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM notifications WHERE isRead = 0"
    return createFlow(__db, false, arrayOf("notifications")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // COUNT(*) returns exactly one row, 0 on an empty table, and its Long is narrowed to Int.
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllNotificationIds(): List<String> {
    val _sql: String = "SELECT id FROM notifications"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          // Column 0 is id, the only column selected, so it needs no lookup by name.
          _result.add(_stmt.getText(0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteNotificationsByIds(ids: List<String>) {
    // One placeholder per id: "DELETE FROM notifications WHERE id IN (?,?,?)".
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM notifications WHERE id IN (")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes start at 1 and advance with the list, so ids [a, b] are bound to the first and
        // second placeholder.
        var _argIndex: Int = 1
        for (_item in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getNotificationById(id: String): NotificationEntity? {
    val _sql: String = "SELECT * FROM notifications WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        // id is the primary key, so there is at most one row; no row gives null.
        if (_stmt.step()) readNotification(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * All rows are written in one transaction. An incoming id that is already stored replaces the
   * whole row, isRead included, so a notification sent again takes the incoming read flag.
   */
  public override suspend fun insertNotifications(notifications: List<NotificationEntity>): Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfNotificationEntity.insert(_connection, notifications)
  }

  public override suspend fun markAllAsRead() {
    // There is no WHERE clause, so every row becomes read and getUnreadCount then emits 0.
    val _sql: String = "UPDATE notifications SET isRead = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markAsRead(id: String) {
    val _sql: String = "UPDATE notifications SET isRead = 1 WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // An id that matches no row updates nothing and raises no error.
        _stmt.bindText(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Reads the current row of a SELECT * on notifications; columns are looked up by name.
  private fun readNotification(_stmt: SQLiteStatement): NotificationEntity {
    // Looked up once, because it serves both the null test and the read.
    val _columnIndexOfLink: Int = getColumnIndexOrThrow(_stmt, "link")
    // The arguments are positional and follow NotificationEntity's parameter order. isRead is true
    // for any non-zero stored value, so 1 reads as true and 0 as false.
    return NotificationEntity(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "title")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "message")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "date")),
      _stmt.getLong(getColumnIndexOrThrow(_stmt, "isRead")).toInt() != 0,
      if (_stmt.isNull(_columnIndexOfLink)) null else _stmt.getText(_columnIndexOfLink)
    )
  }
}
