/*
 * Renders one subject grid cell. It finds the subject at the given index and looks up its module
 * count and progress by subject id. Clicks report that id back.
 */
package com.nordavo.ctetmitra.ui.screens.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.nordavo.ctetmitra.ui.theme.SubjectTheme

internal class SubjectGridItemContent(
    private val items: List<SubjectTheme>,
    private val moduleCounts: Map<String, Int?>,
    private val subjectProgress: Map<String, Float>,
    private val onSubjectClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val subject = items[index]
        val count = moduleCounts[subject.id]
        // A missing or null count shows "N/A" and passes 0 as the count; a count of 12 shows "12
        // Modules".
        val displayText = if (count != null) "$count Modules" else "N/A"

        SubjectCard(
            subject = subject.title,
            chapters = displayText,
            subjectIcon = subject.icon,
            gradientColors = subject.gradientColors,
            moduleCount = count ?: 0,
            progress = subjectProgress[subject.id] ?: 0f,
            onClick = { onSubjectClick(subject.id) }
        )
    }
}
