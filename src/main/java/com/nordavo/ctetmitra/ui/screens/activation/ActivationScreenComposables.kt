/*
 * Supplies small, stateless composable pieces for the activation screen: standalone icons and
 * titles, a fixed list of three feature rows, and the content for a sign-in control. Each one
 * reads its colors and type styles from MaterialTheme as it composes, so it follows whatever theme
 * wraps the caller. The scoped functions can only be called inside a Column or Row content lambda,
 * and they add their children to that parent's layout.
 */
package com.nordavo.ctetmitra.ui.screens.activation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.OfflineBolt
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The string is the content description that accessibility services announce. The tint uses the
 * theme's error color role, so it changes with the color scheme.
 */
@Composable
internal fun logoutIcon() = Icon(Icons.AutoMirrored.Filled.Logout, "Log Out", tint = MaterialTheme.colorScheme.error)
@Composable
internal fun activeLabel() = Text("Active")
@Composable
internal fun backIcon() = Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
@Composable
internal fun dashboardTitle() = Text("Mitra Premium Dashboard")

/**
 * The ColumnScope receiver is never used in the body. It only limits where this can be called. The
 * inner Column adds 20.dp of padding on every side and puts 16.dp between the rows.
 */
@Composable
internal fun ColumnScope.featureList() {
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
        // Each row has a 20.dp decorative icon with a null description, so screen readers skip it.
        // A 12.dp gap separates it from a bold title above a muted description. Top alignment
        // keeps the icon level with the title when the description wraps onto several lines.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Icon(Icons.Default.TaskAlt, null, Modifier.size(20.dp), MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(12.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text("Premium Practice Sets", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
                Text("Instant access to all solved exam items, past mock sheets, and full review papers.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
        // This row uses the same layout as the first; only the icon and the texts differ.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Icon(Icons.Default.CloudSync, null, Modifier.size(20.dp), MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(12.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text("SSO Multi-Device Sync", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
                Text("Log out from one device and log in on another immediately. Your stats carry over seamlessly.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Icon(Icons.Default.OfflineBolt, null, Modifier.size(20.dp), MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(12.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text("Offline Study Tolerance", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
                Text("Read cached study units, practice exams, and syllabus documents even when offline.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * These children go into the caller's Row, so the icon, the 8.dp spacer and the label sit side by
 * side. The icon has no description because the label already names the action.
 */
@Composable
internal fun RowScope.signInContent() {
    Icon(Icons.AutoMirrored.Filled.Login, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    // The font size and weight override only those two properties. All other styling comes from
    // the surrounding LocalTextStyle.
    Text("Sign In or Register", fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
