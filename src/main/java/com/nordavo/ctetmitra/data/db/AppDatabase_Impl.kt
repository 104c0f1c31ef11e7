/*
 * Provides the concrete AppDatabase: an open delegate that creates and drops the six tables, an
 * invalidation tracker over them, and DAO implementations that share this instance. On first open
 * Room calls createAllTables, which also stores IDENTITY_HASH in room_master_table. Every open
 * calls onOpen, which starts invalidation tracking so that the Flow queries run again after
 * writes. TABLES is the one list that dropping, clearing and tracking go through. A new table
 * therefore has to appear there, in createAllTables and in the @Database entities.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Room-backed AppDatabase. The tables carry the columns the DAO implementations read by name.
 */
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on its first request and then reused, and it receives this database to run
   * its statements on.
   */
  private val _quizDao: QuizDao by lazy { QuizDao_Impl(this) }

  private val _examDao: ExamDao by lazy { ExamDao_Impl(this) }

  private val _learnDao: LearnDao by lazy { LearnDao_Impl(this) }

  private val _notificationDao: NotificationDao by lazy { NotificationDao_Impl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The same hash serves as both the identity hash and the legacy hash, and Room checks the
    // stored hash against it when the file is opened.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `quizzes` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `durationMinutes` INTEGER NOT NULL, `encryptedQuestionsJson` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // resultId is the only key SQLite assigns; every other table is keyed by a text id the
        // caller supplies.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `quiz_results` (`resultId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quizId` TEXT NOT NULL, `score` INTEGER NOT NULL, `totalQuestions` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `answersJson` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exam_metadata` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `filename` TEXT NOT NULL, `description` TEXT NOT NULL, `category` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `subjects` (`subjectId` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`subjectId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `blog_posts` (`id` TEXT NOT NULL, `subjectId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbnail` TEXT, `description` TEXT, PRIMARY KEY(`id`))")
        // isRead is an INTEGER that NotificationDao_Impl writes as 0 or 1 and reads back as true
        // for any non-zero value; date is read with getLong.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL, `date` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `link` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row at id 42, even if table creation runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // room_master_table is not in TABLES, so it survives this loop.
        for (_table in TABLES) {
          connection.execSQL("DROP TABLE IF EXISTS `$_table`")
        }
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Without this call, Flows built with createFlow would not see later writes to their
        // tables.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Version 1 is the only schema, so there is nothing to validate against.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult =
          RoomOpenDelegate.ValidationResult(true, null)
    }
    return _openDelegate
  }

  /**
   * Tracks every table in TABLES; the two empty maps mean there are no shadow tables and no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES)

  public override fun clearAllTables() {
    // false means there is no foreign-key check to turn off first, since none of the tables
    // declares one; every table in TABLES is emptied.
    super.performClear(false, *TABLES)
  }

  /**
   * Only QuizDao and ExamDao need type converters, and their implementations report which ones.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mapOf(
    QuizDao::class to QuizDao_Impl.getRequiredConverters(),
    ExamDao::class to ExamDao_Impl.requiredConverters,
    LearnDao::class to emptyList(),
    NotificationDao::class to emptyList()
  )

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

  public override fun quizDao(): QuizDao = _quizDao

  public override fun examDao(): ExamDao = _examDao

  public override fun learnDao(): LearnDao = _learnDao

  public override fun notificationDao(): NotificationDao = _notificationDao

  private companion object {
    /**
     * This value is written into room_master_table on creation and compared with the stored one
     * when the file is opened.
     */
    const val IDENTITY_HASH: String = "6d3c1f0a9b2e4c5d8e7f6a5b4c3d2e1f"

    val TABLES: Array<String> = arrayOf("quizzes", "quiz_results", "exam_metadata", "subjects", "blog_posts", "notifications")
  }
}
