/*
 * The exam families an ExamMetadata entry can carry; CTET is the default.
 */
package com.nordavo.ctetmitra.data

enum class ExamCategory {
    CTET, MAHA_TET
}
