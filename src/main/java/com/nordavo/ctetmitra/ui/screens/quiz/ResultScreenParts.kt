/*
 * Text labels for the result screen's buttons, declared on RowScope so they go inside a row. The
 * title is set at 18 sp.
 */
package com.nordavo.ctetmitra.ui.screens.quiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.BackToHomeLabel() {
    Text(text = "Back to Home")
}

@Composable
internal fun RowScope.ReviewAnswersTitle() {
    Text(
        text = "Review Answers",
        fontSize = 18.sp
    )
}
