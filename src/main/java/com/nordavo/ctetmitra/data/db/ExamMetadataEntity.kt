package com.nordavo.ctetmitra.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nordavo.ctetmitra.data.ExamCategory
import com.nordavo.ctetmitra.data.ExamMetadata
import com.nordavo.ctetmitra.data.ExamType

/**
 * Room entity storing exam metadata.
 */
@Entity(tableName = "exam_metadata")
public data class ExamMetadataEntity(
  @PrimaryKey
  public val id: String,
  public val title: String,
  public val filename: String,
  public val description: String,
  public val category: String = "CTET",
  public val type: String = "EXAM",
) {
  public fun toDomainModel(): ExamMetadata {
    return ExamMetadata(
      id = id,
      title = title,
      filename = filename,
      description = description,
      category = try {
        // valueOf is case-sensitive and throws on an unknown name. For example, a stored "ctet"
        // throws and becomes ExamCategory.CTET.
        ExamCategory.valueOf(category)
      } catch (_: Exception) {
        ExamCategory.CTET
      },
      type = try {
        ExamType.valueOf(type)
      } catch (_: Exception) {
        ExamType.EXAM
      }
    )
  }

  public companion object {
    public fun fromDomainModel(model: ExamMetadata): ExamMetadataEntity {
      return ExamMetadataEntity(
        id = model.id,
        title = model.title,
        filename = model.filename,
        description = model.description,
        category = model.category?.name ?: "CTET",
        type = model.type?.name ?: "EXAM"
      )
    }
  }
}
