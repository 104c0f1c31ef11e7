/*
 * Holds a fixed, in-memory list of subject display settings and looks one up by its string id. The
 * list is built once, when the object is first used, and never changes afterwards. Lookups scan it
 * in order, so the list order decides which entry wins if two ids ever match. Each entry carries
 * the exam categories it belongs to.
 */
package com.nordavo.ctetmitra.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.NaturePeople
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material.icons.rounded.Calculate
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Psychology
import androidx.compose.material.icons.rounded.Public
import androidx.compose.material.icons.rounded.Science
import androidx.compose.ui.graphics.Color

import com.nordavo.ctetmitra.data.ExamCategory

object SubjectThemeConfig {

    /**
     * Subjects in both exams appear twice, once per category. The second id ends in m and keeps
     * the first entry's icon and colors, but not always its title or final float: cdp has 0.20f
     * for CTET, while cdpm has 0.10f for MAHA_TET. The last three entries list both categories
     * instead of being repeated.
     */
    val subjects = listOf(
        SubjectTheme("cdp", "बालमनोविज्ञान एवं शिक्षाशास्त्र (CDP)", "12 Modules", Icons.Rounded.Psychology, listOf(Color(0xFF7E57C2), Color(0xFF5E35B1)), listOf(ExamCategory.CTET), 0.20f),
        SubjectTheme("cdpm", "बालमानसशास्त्र  आणि अध्यापनशास्त्र", "12 Modules", Icons.Rounded.Psychology, listOf(Color(0xFF7E57C2), Color(0xFF5E35B1)), listOf(ExamCategory.MAHA_TET), 0.10f),
        SubjectTheme("math", "गणित", "15 Modules", Icons.Rounded.Calculate, listOf(Color(0xFFFFA726), Color(0xFFEF6C00)), listOf(ExamCategory.CTET), 0.00f),
        SubjectTheme("mathm", "गणित", "15 Modules", Icons.Rounded.Calculate, listOf(Color(0xFFFFA726), Color(0xFFEF6C00)), listOf(ExamCategory.MAHA_TET), 0.00f),
        SubjectTheme("science", "विज्ञान", "10 Modules", Icons.Rounded.Science, listOf(Color(0xFF66BB6A), Color(0xFF2E7D32)), listOf(ExamCategory.CTET), 0.30f),
        SubjectTheme("sciencem", "विज्ञान", "10 Modules", Icons.Rounded.Science, listOf(Color(0xFF66BB6A), Color(0xFF2E7D32)), listOf(ExamCategory.MAHA_TET), 0.00f),
        SubjectTheme("sst", "सामाजिक विज्ञान", "18 Modules", Icons.Rounded.Public, listOf(Color(0xFFEC407A), Color(0xFFC2185B)), listOf(ExamCategory.CTET), 0.00f),
        SubjectTheme("sstm", "सामाजिक शास्त्र", "18 Modules", Icons.Rounded.Public, listOf(Color(0xFFEC407A), Color(0xFFC2185B)), listOf(ExamCategory.MAHA_TET), 0.00f),
        SubjectTheme("evs", "परिसर विज्ञान", "14 Modules", Icons.Default.NaturePeople, listOf(Color(0xFF26C6DA), Color(0xFF00838F)), listOf(ExamCategory.CTET), 0.15f),
        SubjectTheme("evsm", "परिसर अभ्यास", "14 Modules", Icons.Default.NaturePeople, listOf(Color(0xFF26C6DA), Color(0xFF00838F)), listOf(ExamCategory.MAHA_TET), 0.00f),
        SubjectTheme("hindi", "हिंदी", "8 Modules", Icons.Default.Translate, listOf(Color(0xFFAB47BC), Color(0xFF7B1FA2)), listOf(ExamCategory.CTET, ExamCategory.MAHA_TET), 0.00f),
        SubjectTheme("english", "English", "8 Modules", Icons.Rounded.Language, listOf(Color(0xFF29B6F6), Color(0xFF0277BD)), listOf(ExamCategory.CTET, ExamCategory.MAHA_TET), 0.00f),
        SubjectTheme("marathi", "मराठी", "8 Modules", Icons.Default.Book, listOf(Color(0xFFFF7043), Color(0xFFD84315)), listOf(ExamCategory.CTET, ExamCategory.MAHA_TET), 0.00f)
    )

    /**
     * Compares ids exactly and case-sensitively, and returns the first match. A call such as
     * getTheme("CDP") or one with an unknown id returns null, so callers must handle the missing
     * case.
     */
    fun getTheme(subjectId: String): SubjectTheme? = subjects.find { it.id == subjectId }
}
