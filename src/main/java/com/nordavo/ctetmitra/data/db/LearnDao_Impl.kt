/*
 * Implements LearnDao over the subjects and blog_posts tables, and runs every call through
 * performSuspending. The flags (true, false) ask for a read-only connection with no transaction,
 * and (false, true) ask for a writable one inside a transaction. Inserts go through adapters whose
 * INSERT OR REPLACE statements bind fields by position. Reads prepare a statement, step through
 * the rows and map each row by column name in readBlogPost, and every statement is closed in
 * finally.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/**
 * Room-backed LearnDao. Both inserts replace rows whose primary key already exists.
 */
public class LearnDao_Impl(
  private val __db: RoomDatabase,
) : LearnDao {
  /**
   * Bind positions 1 to 6 follow the column list in createQuery; if one changes order without the
   * other, values are stored in the wrong columns.
   */
  private val __insertAdapterOfBlogPostEntity: EntityInsertAdapter<BlogPostEntity> =
      object : EntityInsertAdapter<BlogPostEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `blog_posts` (`id`,`subjectId`,`title`,`url`,`thumbnail`,`description`) VALUES (?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: BlogPostEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.subjectId)
          statement.bindText(3, entity.title)
          statement.bindText(4, entity.url)
          // Optional columns are bound as NULL when absent.
          val _tmpThumbnail: String? = entity.thumbnail
          if (_tmpThumbnail == null) statement.bindNull(5) else statement.bindText(5, _tmpThumbnail)
          val _tmpDescription: String? = entity.description
          if (_tmpDescription == null) statement.bindNull(6) else statement.bindText(6, _tmpDescription)
        }
      }

  /**
   * A subject whose subjectId already exists is replaced. Its rows in blog_posts stay as they are,
   * because no key links the two tables.
   */
  private val __insertAdapterOfSubjectEntity: EntityInsertAdapter<SubjectEntity> =
      object : EntityInsertAdapter<SubjectEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `subjects` (`subjectId`,`title`) VALUES (?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: SubjectEntity) {
          statement.bindText(1, entity.subjectId)
          statement.bindText(2, entity.title)
        }
      }

  /**
   * Writable and inside one transaction, so a list of posts is stored as a unit; an empty list
   * inserts nothing.
   */
  public override suspend fun insertPosts(posts: List<BlogPostEntity>): Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfBlogPostEntity.insert(_connection, posts)
  }

  public override suspend fun insertSubject(subject: SubjectEntity): Unit = performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfSubjectEntity.insert(_connection, subject)
  }

  /**
   * The default body of the interface runs inside one transaction, so the delete and the insert
   * are stored together or not at all.
   */
  public override suspend fun replaceSubjectPosts(subjectId: String, posts: List<BlogPostEntity>): Unit = performInTransactionSuspending(__db) {
      super.replaceSubjectPosts(subjectId, posts)
  }

  public override suspend fun getPostsForSubject(subjectId: String): List<BlogPostEntity> {
    val _sql: String = "SELECT * FROM blog_posts WHERE subjectId = ?"
    // Read-only and outside a transaction; a subject with no posts gives an empty list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Parameter 1 is the single ? in the WHERE clause, so subjectId reaches SQLite as a bound
        // value and never as SQL text.
        _stmt.bindText(1, subjectId)
        val _result: MutableList<BlogPostEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readBlogPost(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getBlogPostById(postId: String): BlogPostEntity? {
    val _sql: String = "SELECT * FROM blog_posts WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, postId)
        // Only the first row is read. LIMIT 1 and the primary key on id both allow at most one
        // row, and no row gives null.
        if (_stmt.step()) readBlogPost(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deletePostsForSubject(subjectId: String) {
    val _sql: String = "DELETE FROM blog_posts WHERE subjectId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, subjectId)
        // A DELETE finishes in one step. A subject with no posts deletes nothing and raises no
        // error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Reads the current row of a SELECT * on blog_posts; columns are looked up by name.
  private fun readBlogPost(_stmt: SQLiteStatement): BlogPostEntity {
    // These two indexes are looked up once each, because each one serves both the null test and
    // the read.
    val _columnIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
    val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
    // The arguments are positional and must follow BlogPostEntity's order: id, subjectId, title,
    // url, thumbnail, description. A missing column makes getColumnIndexOrThrow throw.
    return BlogPostEntity(
      _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "subjectId")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "title")),
      _stmt.getText(getColumnIndexOrThrow(_stmt, "url")),
      if (_stmt.isNull(_columnIndexOfThumbnail)) null else _stmt.getText(_columnIndexOfThumbnail),
      if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
    )
  }
}
