/*
 * Room row for one subject, keyed by its subjectId string.
 */
package com.nordavo.ctetmitra.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "subjects")
data class SubjectEntity(
    @PrimaryKey val subjectId: String,
    val title: String
)
