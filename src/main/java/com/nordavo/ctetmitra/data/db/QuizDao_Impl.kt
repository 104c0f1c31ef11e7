/*
 * Implements QuizDao on a Room database by preparing SQLite statements directly. Three adapters
 * handle writes: quiz inserts, result inserts and quiz updates. Each query method gets a
 * connection from performSuspending or createFlow, binds its arguments, steps through the rows
 * into entity objects, and closes the statement in a finally block. One-shot reads and writes are
 * suspend functions. getAllResultsForQuiz and getQuizHistory return Flows that run their query
 * again when an observed table changes. The quizzes and quiz_results tables are linked only by
 * quiz_results.quizId matching quizzes.id, and nothing here requires a matching quizzes row to
 * exist.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.nordavo.ctetmitra.data.model.QuizHistoryItem

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Every method reaches the database through __db and keeps no other state, so each call prepares,
 * uses and closes its own statement.
 */
@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName", "WildcardImport")
class QuizDao_Impl(
  private val __db: RoomDatabase,
) : QuizDao {
  /**
   * INSERT OR IGNORE means that inserting a quiz whose id conflicts with an existing row writes
   * nothing and leaves the stored title, duration, questions and category as they were.
   */
  private val __insertAdapterOfQuizEntity: EntityInsertAdapter<QuizEntity> =
      object : EntityInsertAdapter<QuizEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `quizzes` (`id`,`title`,`durationMinutes`,`encryptedQuestionsJson`,`category`) VALUES (?,?,?,?,?)"

        // Bind positions 1 to 5 must follow the column list in createQuery. durationMinutes is
        // widened from Int to Long because SQLite integers are bound as longs.
        protected override fun bind(statement: SQLiteStatement, entity: QuizEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.title)
          statement.bindLong(3, entity.durationMinutes.toLong())
          statement.bindText(4, entity.encryptedQuestionsJson)
          statement.bindText(5, entity.category)
        }
      }

  /**
   * nullif(?, 0) turns a resultId of 0 into NULL, so a new result can be built with 0 and its key
   * left to the database. Any other id is stored as given, and OR REPLACE overwrites a row that
   * conflicts with it. For example, resultId 0 is bound as NULL, while resultId 7 replaces an
   * existing row 7.
   */
  private val __insertAdapterOfQuizResultEntity: EntityInsertAdapter<QuizResultEntity> =
      object : EntityInsertAdapter<QuizResultEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `quiz_results` (`resultId`,`quizId`,`score`,`totalQuestions`,`timestamp`,`answersJson`) VALUES (nullif(?, 0),?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: QuizResultEntity) {
          // The raw id is bound here; the 0-to-NULL mapping happens in the SQL, not in Kotlin.
          statement.bindLong(1, entity.resultId)
          statement.bindText(2, entity.quizId)
          statement.bindLong(3, entity.score.toLong())
          statement.bindLong(4, entity.totalQuestions.toLong())
          statement.bindLong(5, entity.timestamp)
          statement.bindText(6, entity.answersJson)
        }
      }

  /**
   * The row is located by WHERE id = ? using the same entity.id that is written to SET id. This
   * path therefore cannot move a quiz to a new id, and an entity whose id matches no row changes
   * nothing.
   */
  private val __updateAdapterOfQuizEntity: EntityDeleteOrUpdateAdapter<QuizEntity> =
      object : EntityDeleteOrUpdateAdapter<QuizEntity>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `quizzes` SET `id` = ?,`title` = ?,`durationMinutes` = ?,`encryptedQuestionsJson` = ?,`category` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: QuizEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.title)
          statement.bindLong(3, entity.durationMinutes.toLong())
          statement.bindText(4, entity.encryptedQuestionsJson)
          statement.bindText(5, entity.category)
          // Position 6 fills the WHERE placeholder, so the id is bound twice.
          statement.bindText(6, entity.id)
        }
      }

  /**
   * performSuspending is called with isReadOnly false and inTransaction true, so the insert runs
   * as a write inside a transaction. The Long returned is the row id that the adapter reports for
   * this insert.
   */
  public override suspend fun insertQuiz(quiz: QuizEntity): Long = performSuspending(__db, false, true) { _connection ->
      val _result: Long = __insertAdapterOfQuizEntity.insertAndReturnId(_connection, quiz)
      _result
  }

  /**
   * Returns Unit, so the caller cannot learn which resultId the database assigned when 0 was
   * passed.
   */
  public override suspend fun insertResult(result: QuizResultEntity): Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfQuizResultEntity.insert(_connection, result)
  }

  /**
   * Loads every result row into memory at once. SELECT * has no ORDER BY here, so the list order
   * is not defined by the query.
   */
  public override suspend fun getAllResultsDebug(): List<QuizResultEntity> {
    val _sql: String = "SELECT * FROM quiz_results"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name because SELECT * follows the table's column order. A
        // renamed or dropped column makes this throw instead of reading the wrong field.
        val _columnIndexOfResultId: Int = getColumnIndexOrThrow(_stmt, "resultId")
        val _columnIndexOfQuizId: Int = getColumnIndexOrThrow(_stmt, "quizId")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfTotalQuestions: Int = getColumnIndexOrThrow(_stmt, "totalQuestions")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAnswersJson: Int = getColumnIndexOrThrow(_stmt, "answersJson")
        val _result: MutableList<QuizResultEntity> = mutableListOf()
        // step() returns true once per row and false after the last one, so an empty table yields
        // an empty list.
        while (_stmt.step()) {
          val _item: QuizResultEntity
          val _tmpResultId: Long
          _tmpResultId = _stmt.getLong(_columnIndexOfResultId)
          val _tmpQuizId: String
          _tmpQuizId = _stmt.getText(_columnIndexOfQuizId)
          val _tmpScore: Int
          // Integer columns are read with getLong and narrowed with toInt, which keeps only the
          // low 32 bits of larger values.
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpTotalQuestions: Int
          _tmpTotalQuestions = _stmt.getLong(_columnIndexOfTotalQuestions).toInt()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAnswersJson: String
          _tmpAnswersJson = _stmt.getText(_columnIndexOfAnswersJson)
          _item = QuizResultEntity(_tmpResultId,_tmpQuizId,_tmpScore,_tmpTotalQuestions,_tmpTimestamp,_tmpAnswersJson)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a row mapping
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * The Flow observes quiz_results and emits a fresh list, newest first, after each change to that
   * table. A quizId with no results emits an empty list rather than nothing.
   */
  public override fun getAllResultsForQuiz(quizId: String): Flow<List<QuizResultEntity>> {
    val _sql: String = "SELECT * FROM quiz_results WHERE quizId = ? ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("quiz_results")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder is quizId at position 1.
        _stmt.bindText(_argIndex, quizId)
        val _columnIndexOfResultId: Int = getColumnIndexOrThrow(_stmt, "resultId")
        val _columnIndexOfQuizId: Int = getColumnIndexOrThrow(_stmt, "quizId")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfTotalQuestions: Int = getColumnIndexOrThrow(_stmt, "totalQuestions")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAnswersJson: Int = getColumnIndexOrThrow(_stmt, "answersJson")
        val _result: MutableList<QuizResultEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuizResultEntity
          val _tmpResultId: Long
          _tmpResultId = _stmt.getLong(_columnIndexOfResultId)
          val _tmpQuizId: String
          _tmpQuizId = _stmt.getText(_columnIndexOfQuizId)
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpTotalQuestions: Int
          _tmpTotalQuestions = _stmt.getLong(_columnIndexOfTotalQuestions).toInt()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAnswersJson: String
          _tmpAnswersJson = _stmt.getText(_columnIndexOfAnswersJson)
          _item = QuizResultEntity(_tmpResultId,_tmpQuizId,_tmpScore,_tmpTotalQuestions,_tmpTimestamp,_tmpAnswersJson)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Produces one row per quizId that has results. score is the best score across attempts and
   * timestamp is the latest. resultId and totalQuestions come from the single latest attempt found
   * by the subqueries. Example: attempts (score 6, t=100, id 3) and (score 9, t=50, id 2) give
   * score 9, timestamp 100 and resultId 3, so the score and the resultId can belong to different
   * attempts. Because of the LEFT JOIN, a result without a quizzes row still appears, with title
   * 'Unknown Quiz', duration 0 and category 'CTET'.
   */
  public override fun getQuizHistory(): Flow<List<QuizHistoryItem>> {
    val _sql: String =
        """
        |
        |        SELECT 
        |            r.quizId as quizId,
        |            COALESCE(q.title, 'Unknown Quiz') as title,
        |            COALESCE(q.durationMinutes, 0) as durationMinutes,
        |            MAX(r.score) as score, /* Max Score logic */
        |            MAX(r.timestamp) as timestamp, /* Latest Timestamp */
        |            /* Get ResultID of the LATEST attempt for review */
        |            (SELECT resultId FROM quiz_results WHERE quizId = r.quizId ORDER BY timestamp DESC LIMIT 1) as resultId,
        |            /* Get TotalQuestions of the LATEST attempt */
        |            (SELECT totalQuestions FROM quiz_results WHERE quizId = r.quizId ORDER BY timestamp DESC LIMIT 1) as totalQuestions,
        |            COALESCE(q.category, 'CTET') as category
        |        FROM quiz_results r
        |        LEFT JOIN quizzes q ON r.quizId = q.id
        |        GROUP BY r.quizId
        |        ORDER BY MAX(r.timestamp) DESC
        |    
        """.trimMargin()
    // Both tables are observed, so a title change through updateTitle also triggers a new history
    // list.
    return createFlow(__db, false, arrayOf("quiz_results", "quizzes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are fixed to the order of the SELECT list instead of looked up by name.
        // Reordering or adding select columns requires changing these numbers too.
        val _columnIndexOfQuizId: Int = 0
        val _columnIndexOfTitle: Int = 1
        val _columnIndexOfDurationMinutes: Int = 2
        val _columnIndexOfScore: Int = 3
        val _columnIndexOfTimestamp: Int = 4
        val _columnIndexOfResultId: Int = 5
        val _columnIndexOfTotalQuestions: Int = 6
        val _columnIndexOfCategory: Int = 7
        val _result: MutableList<QuizHistoryItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuizHistoryItem
          val _tmpQuizId: String
          _tmpQuizId = _stmt.getText(_columnIndexOfQuizId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpResultId: Long
          _tmpResultId = _stmt.getLong(_columnIndexOfResultId)
          val _tmpTotalQuestions: Int
          _tmpTotalQuestions = _stmt.getLong(_columnIndexOfTotalQuestions).toInt()
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          // The constructor takes fields in a different order from the columns (score before
          // totalQuestions, timestamp, resultId, then durationMinutes). Any change to
          // QuizHistoryItem's parameters must keep this call aligned.
          _item = QuizHistoryItem(_tmpQuizId,_tmpTitle,_tmpScore,_tmpTotalQuestions,_tmpTimestamp,_tmpResultId,_tmpDurationMinutes,_tmpCategory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the attempt with the highest score, or null when the quiz has no results. When scores
   * tie, the SQL does not fix which tied row is returned.
   */
  public override suspend fun getBestResult(quizId: String): QuizResultEntity? {
    val _sql: String = "SELECT * FROM quiz_results WHERE quizId = ? ORDER BY score DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, quizId)
        val _columnIndexOfResultId: Int = getColumnIndexOrThrow(_stmt, "resultId")
        val _columnIndexOfQuizId: Int = getColumnIndexOrThrow(_stmt, "quizId")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfTotalQuestions: Int = getColumnIndexOrThrow(_stmt, "totalQuestions")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAnswersJson: Int = getColumnIndexOrThrow(_stmt, "answersJson")
        val _result: QuizResultEntity?
        if (_stmt.step()) {
          val _tmpResultId: Long
          _tmpResultId = _stmt.getLong(_columnIndexOfResultId)
          val _tmpQuizId: String
          _tmpQuizId = _stmt.getText(_columnIndexOfQuizId)
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpTotalQuestions: Int
          _tmpTotalQuestions = _stmt.getLong(_columnIndexOfTotalQuestions).toInt()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAnswersJson: String
          _tmpAnswersJson = _stmt.getText(_columnIndexOfAnswersJson)
          _result = QuizResultEntity(_tmpResultId,_tmpQuizId,_tmpScore,_tmpTotalQuestions,_tmpTimestamp,_tmpAnswersJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the attempt with the greatest timestamp, or null if the quiz has none. This matches
   * the row that getQuizHistory's subqueries pick for resultId.
   */
  public override suspend fun getLatestResult(quizId: String): QuizResultEntity? {
    val _sql: String = "SELECT * FROM quiz_results WHERE quizId = ? ORDER BY timestamp DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, quizId)
        val _columnIndexOfResultId: Int = getColumnIndexOrThrow(_stmt, "resultId")
        val _columnIndexOfQuizId: Int = getColumnIndexOrThrow(_stmt, "quizId")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfTotalQuestions: Int = getColumnIndexOrThrow(_stmt, "totalQuestions")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAnswersJson: Int = getColumnIndexOrThrow(_stmt, "answersJson")
        val _result: QuizResultEntity?
        if (_stmt.step()) {
          val _tmpResultId: Long
          _tmpResultId = _stmt.getLong(_columnIndexOfResultId)
          val _tmpQuizId: String
          _tmpQuizId = _stmt.getText(_columnIndexOfQuizId)
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpTotalQuestions: Int
          _tmpTotalQuestions = _stmt.getLong(_columnIndexOfTotalQuestions).toInt()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAnswersJson: String
          _tmpAnswersJson = _stmt.getText(_columnIndexOfAnswersJson)
          _result = QuizResultEntity(_tmpResultId,_tmpQuizId,_tmpScore,_tmpTotalQuestions,_tmpTimestamp,_tmpAnswersJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * resultId is bound as a long. An id with no row gives null rather than throwing.
   */
  public override suspend fun getResultById(resultId: Long): QuizResultEntity? {
    val _sql: String = "SELECT * FROM quiz_results WHERE resultId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, resultId)
        val _columnIndexOfResultId: Int = getColumnIndexOrThrow(_stmt, "resultId")
        val _columnIndexOfQuizId: Int = getColumnIndexOrThrow(_stmt, "quizId")
        val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
        val _columnIndexOfTotalQuestions: Int = getColumnIndexOrThrow(_stmt, "totalQuestions")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAnswersJson: Int = getColumnIndexOrThrow(_stmt, "answersJson")
        val _result: QuizResultEntity?
        if (_stmt.step()) {
          val _tmpResultId: Long
          _tmpResultId = _stmt.getLong(_columnIndexOfResultId)
          val _tmpQuizId: String
          _tmpQuizId = _stmt.getText(_columnIndexOfQuizId)
          val _tmpScore: Int
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          val _tmpTotalQuestions: Int
          _tmpTotalQuestions = _stmt.getLong(_columnIndexOfTotalQuestions).toInt()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAnswersJson: String
          _tmpAnswersJson = _stmt.getText(_columnIndexOfAnswersJson)
          _result = QuizResultEntity(_tmpResultId,_tmpQuizId,_tmpScore,_tmpTotalQuestions,_tmpTimestamp,_tmpAnswersJson)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The questions column is returned exactly as stored; no decoding of encryptedQuestionsJson
   * happens in this class.
   */
  public override suspend fun getQuizById(quizId: String): QuizEntity? {
    val _sql: String = "SELECT * FROM quizzes WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, quizId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
        val _columnIndexOfEncryptedQuestionsJson: Int = getColumnIndexOrThrow(_stmt,
            "encryptedQuestionsJson")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _result: QuizEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDurationMinutes: Int
          _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
          val _tmpEncryptedQuestionsJson: String
          _tmpEncryptedQuestionsJson = _stmt.getText(_columnIndexOfEncryptedQuestionsJson)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          _result =
              QuizEntity(_tmpId,_tmpTitle,_tmpDurationMinutes,_tmpEncryptedQuestionsJson,_tmpCategory)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The number of rows the adapter reports as changed is discarded, so updating a quiz that does
   * not exist completes silently.
   */
  public override suspend fun updateQuiz(quiz: QuizEntity): Unit = performSuspending(__db, false, true) { _connection ->
      __updateAdapterOfQuizEntity.handle(_connection, quiz)
  }

  /**
   * Only the title changes; other columns stay as they are. An unknown quizId updates no rows and
   * raises no error.
   */
  public override suspend fun updateTitle(quizId: String, title: String): Unit {
    val _sql: String = "UPDATE quizzes SET title = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding order follows the SQL: title fills SET title = ? at position 1 and quizId fills
        // WHERE id = ? at position 2.
        _stmt.bindText(_argIndex, title)
        _argIndex = 2
        _stmt.bindText(_argIndex, quizId)
        // A single step() runs the UPDATE; an UPDATE returns no rows, so nothing is read back.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns each quizId that has at least one result, once. This can include ids with no matching
   * quizzes row.
   */
  public override suspend fun getCompletedQuizIds(): List<String> {
    val _sql: String = "SELECT DISTINCT quizId FROM quiz_results"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Column 0 is the only selected column, so no name lookup is needed.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COUNT(*) always produces exactly one row, so a quiz with no results returns 0 through the
   * first branch. The else branch only guards against a missing row.
   */
  public override suspend fun getResultCount(quizId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM quiz_results WHERE quizId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, quizId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports no type converters, since every column maps directly to Kotlin String, Int or Long.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
