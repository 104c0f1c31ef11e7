/*
 * Describes one catalog exam. Category and type are nullable but default to CTET and EXAM.
 */
package com.nordavo.ctetmitra.data

data class ExamMetadata(
    val id: String,
    val title: String,
    val filename: String,
    val description: String = "150 Questions • 150 Minutes",
    val category: ExamCategory? = ExamCategory.CTET,
    val type: ExamType? = ExamType.EXAM
)
