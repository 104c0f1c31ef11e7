/*
 * Distinguishes regular exam papers from test-series entries in the catalog.
 */
package com.nordavo.ctetmitra.data

enum class ExamType {
    EXAM, TEST_SERIES
}
