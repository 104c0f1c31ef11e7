/*
 * Draws one exam as a tappable card with its title, description and an icon that reflects whether
 * the licence is active.
 */
package com.nordavo.ctetmitra.ui.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.nordavo.ctetmitra.data.ExamMetadata

/**
 * The trailing icon only shows the licence state; the caller's onClick decides where a tap goes.
 */
@Composable
fun ExamListItem(
    exam: ExamMetadata,
    isActivated: Boolean,
    onClick: () -> Unit,
) {
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = 6.dp)
                .clickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted column takes the width left over after the icon, so a long description
            // wraps instead of pushing the icon off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(exam.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Text(exam.description, color = Color.Gray, style = MaterialTheme.typography.bodySmall)
            }
            // Activated users see a primary-coloured play icon; everyone else sees a grey lock,
            // even though the card stays clickable either way.
            if (isActivated) {
                Icon(Icons.Default.PlayArrow, contentDescription = "Start", tint = MaterialTheme.colorScheme.primary)
            } else {
                Icon(Icons.Default.Lock, contentDescription = "Locked", tint = Color.Gray)
            }
        }
    }
}
