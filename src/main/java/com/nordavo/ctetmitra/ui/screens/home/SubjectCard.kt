/*
 * Draws one tappable subject tile: a full-width rounded card whose body is a vertical gradient
 * holding, in white, an icon, the subject name, the chapters label and a thin progress bar. All
 * content comes from the caller. The card keeps no state and reports taps only through onClick.
 */
package com.nordavo.ctetmitra.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * chapters is the ready-made label ("3 Modules" or "N/A"); moduleCount is its number, unused here.
 * progress is a fraction between 0 and 1.
 */
@Composable
fun SubjectCard(
    subject: String,
    chapters: String,
    subjectIcon: ImageVector,
    gradientColors: List<Color>,
    moduleCount: Int,
    progress: Float,
    onClick: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
    ) {
        // The gradient is the Column's background and is applied before the 16 dp padding. It
        // therefore fills the card edge to edge, and the padding only insets the content.
        // Brush.verticalGradient needs at least two colours in gradientColors when no colour stops
        // are given.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(gradientColors))
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The icon is decorative. Its null contentDescription makes screen readers skip it and
            // read the subject text instead.
            Icon(subjectIcon, contentDescription = null, tint = Color.White, modifier = Modifier.size(36.dp))
            // A long subject name wraps to two lines at most and then ends in an ellipsis, which
            // keeps the tile's height bounded.
            Text(
                subject,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Text(chapters, color = Color.White.copy(alpha = 0.9f), style = MaterialTheme.typography.bodySmall)
            // The value is clamped before it reaches the indicator. A progress of 1.4 draws a full
            // bar, and -0.2 draws an empty one. This overload takes the progress as a lambda
            // rather than a plain Float.
            LinearProgressIndicator(
                progress = { progress.coerceIn(0f, 1f) },
                modifier = Modifier.fillMaxWidth().height(6.dp),
                color = Color.White,
                trackColor = Color.White.copy(alpha = 0.3f),
            )
        }
    }
}
