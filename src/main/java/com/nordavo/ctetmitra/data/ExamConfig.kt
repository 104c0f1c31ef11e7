/*
 * Holds the fixed catalog of offered exams and the notifications URL. Each ExamMetadata entry
 * names an id, a title, a JSON file name and a description.
 */
package com.nordavo.ctetmitra.data

object ExamConfig {
    /**
     * Entries that omit category or type fall back to the CTET and EXAM defaults. The last entry
     * passes type by name, so its category stays CTET.
     */
    val availableExams: List<ExamMetadata> = listOf(
        ExamMetadata("paper1_jan24_v4", "CTET Paper 1 (Jan 2024)", "enc_paper1_jan24_edited_ready.json", "L1 hindi, L2 english"),
        ExamMetadata("paper2_jan24", "CTET Paper 2 (Jan 2024)", "enc_paper2_jan24_ready.json", "Social Science"),
        ExamMetadata("paper1_agu23", "CTET Paper 1 (Aug 2023)", "enc_paper1_aug23_ready.json", "L1 hindi, L2 english"),
        ExamMetadata("paper1_jul24_v2", "CTET Paper 1 (Jul 2024)", "enc_paper1_jul24_ready.json", "L1 hindi, L2 english"),
        ExamMetadata("mahatet_paper1_sample", "Maha TET Paper 1 (Sample)", "enc_mahatet_paper1_sample.json", "Marathi Medium", ExamCategory.MAHA_TET),
        ExamMetadata("ts_cdp_01", "CDP Test Series 01", "ts_cdp_01.json", "Child Development & Pedagogy Practice", type = ExamType.TEST_SERIES)
    )

    const val NOTIFICATIONS_URL = "https://notifications-host.example/ctetmitra/notifications.json"

    /**
     * Searches the list in order and returns the first entry whose id matches, or null when none
     * does.
     */
    fun getExamById(id: String): ExamMetadata? = availableExams.find { it.id == id }
}
