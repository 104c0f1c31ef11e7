/*
 * Room DAO for blog_posts and subjects. Both insert methods replace a row that has the same
 * primary key. replaceSubjectPosts swaps a subject's whole post set in one step.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface LearnDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPosts(posts: List<BlogPostEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubject(subject: SubjectEntity)

    @Query("SELECT * FROM blog_posts WHERE subjectId = :subjectId")
    suspend fun getPostsForSubject(subjectId: String): List<BlogPostEntity>

    /**
     * LIMIT 1 returns at most one row, and the result is null when the id is absent.
     */
    @Query("SELECT * FROM blog_posts WHERE id = :postId LIMIT 1")
    suspend fun getBlogPostById(postId: String): BlogPostEntity?

    @Query("DELETE FROM blog_posts WHERE subjectId = :subjectId")
    suspend fun deletePostsForSubject(subjectId: String)

    /**
     * Both calls run in one transaction. If the insert fails, the delete is rolled back and the
     * old posts remain. Only posts carrying this subjectId are deleted, but every post in the list
     * is inserted whatever its own subjectId.
     */
    @Transaction
    suspend fun replaceSubjectPosts(subjectId: String, posts: List<BlogPostEntity>) {
        deletePostsForSubject(subjectId)
        insertPosts(posts)
    }
}
