package com.nordavo.ctetmitra.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.nordavo.ctetmitra.data.ExamCategory

/**
 * One row of SubjectThemeConfig. gradientColors go from the lighter to the darker shade.
 */
data class SubjectTheme(
    val id: String,
    val title: String,
    val chapters: String,
    val icon: ImageVector,
    val gradientColors: List<Color>,
    val categories: List<ExamCategory>,
    val progress: Float
) {
    // The darker shade, used for bars and buttons on white
    val primaryColor: Color get() = gradientColors.last()
}
