package com.nordavo.ctetmitra.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table "blog_posts". The id carries the subject prefix ("math_12"), so ids of different
 * subjects never collide.
 */
@Entity(tableName = "blog_posts")
data class BlogPostEntity(
    @PrimaryKey val id: String,
    val subjectId: String,
    val title: String,
    val url: String,
    val thumbnail: String? = null,
    val description: String? = null
)
