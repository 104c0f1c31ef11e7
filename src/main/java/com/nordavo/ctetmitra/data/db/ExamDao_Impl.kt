/*
 * Implements ExamDao for the exam_metadata table, running each DAO call through performSuspending,
 * which supplies a SQLiteConnection to a private helper. The two writes (insertAll, clearAll) ask
 * for a writable connection inside a transaction, while the two reads ask for read-only access
 * without one. Inserts go through one insert adapter built at construction. Each read helper
 * prepares its own statement, finds the six columns by name, copies every column as text into
 * ExamMetadataEntity and closes the statement in a finally block.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

public class ExamDao_Impl(
  __db: RoomDatabase,
) : ExamDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfExamMetadataEntity: EntityInsertAdapter<ExamMetadataEntity>
  init {
    this.__db = __db
    // INSERT OR REPLACE means a row whose id already exists is overwritten rather than rejected.
    // The column list order fixes the meaning of placeholders 1 to 6, so bind must follow the same
    // order.
    this.__insertAdapterOfExamMetadataEntity = object : EntityInsertAdapter<ExamMetadataEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `exam_metadata` (`id`,`title`,`filename`,`description`,`category`,`type`) VALUES (?,?,?,?,?,?)"

      // Statement indexes are 1-based, and every field is bound as text because all six entity
      // fields are non-null Strings.
      protected override fun bind(statement: SQLiteStatement, entity: ExamMetadataEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.filename)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.category)
        statement.bindText(6, entity.type)
      }
    }
  }

  /**
   * The arguments mean writable (not read-only) and inside a transaction, so the list is written
   * as one unit. An empty list inserts nothing.
   */
  public override suspend fun insertAll(exams: List<ExamMetadataEntity>) {
    return performSuspending(__db, false, true) { _connection ->
      insertAllStatement(_connection, exams)
    }
  }

  /**
   * The arguments mean read-only and no transaction. An empty table yields an empty list, not
   * null.
   */
  public override suspend fun getAllExams(): List<ExamMetadataEntity> {
    return performSuspending(__db, true, false) { _connection ->
      getAllExamsStatement(_connection)
    }
  }

  /**
   * Returns null when no row has the given id.
   */
  public override suspend fun getExamById(id: String): ExamMetadataEntity? {
    return performSuspending(__db, true, false) { _connection ->
      getExamByIdStatement(id, _connection)
    }
  }

  public override suspend fun clearAll() {
    return performSuspending(__db, false, true) { _connection ->
      clearAllStatement(_connection)
    }
  }

  private fun insertAllStatement(
    _connection: SQLiteConnection,
    exams: List<ExamMetadataEntity>,
  ) {
    __insertAdapterOfExamMetadataEntity.insert(_connection, exams)
  }

  /**
   * The list is empty because every column is stored and read as plain text, so no type converter
   * is needed.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()

    private fun getAllExamsStatement(_connection: SQLiteConnection): List<ExamMetadataEntity> {
      val _sql: String = "SELECT * FROM exam_metadata"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The indexes are looked up once by name before the loop. If a column is absent, the
        // lookup throws instead of reading the wrong slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: MutableList<ExamMetadataEntity> = mutableListOf()
        // step() returns true while a row is available and false after the last one, so each row
        // adds exactly one entity.
        while (_stmt.step()) {
          val _item: ExamMetadataEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpFilename: String
          _tmpFilename = _stmt.getText(_columnIndexOfFilename)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          _item = ExamMetadataEntity(_tmpId,_tmpTitle,_tmpFilename,_tmpDescription,_tmpCategory,_tmpType)
          _result.add(_item)
        }
        return _result
      } finally {
        // Closing in finally releases the statement even when a lookup or read throws.
        _stmt.close()
      }
    }

    private fun getExamByIdStatement(id: String, _connection: SQLiteConnection):
        ExamMetadataEntity? {
      val _sql: String = "SELECT * FROM exam_metadata WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single ? placeholder is index 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfFilename: Int = getColumnIndexOrThrow(_stmt, "filename")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _result: ExamMetadataEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpFilename: String
          _tmpFilename = _stmt.getText(_columnIndexOfFilename)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          _result = ExamMetadataEntity(_tmpId,_tmpTitle,_tmpFilename,_tmpDescription,_tmpCategory,_tmpType)
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun clearAllStatement(_connection: SQLiteConnection) {
      val _sql: String = "DELETE FROM exam_metadata"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // One step runs the DELETE, and it removes every row. No result rows are produced.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }
}
