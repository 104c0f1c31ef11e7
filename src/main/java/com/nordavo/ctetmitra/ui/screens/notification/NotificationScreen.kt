/*
 * Lists notifications from NotificationViewModel and lets the user refresh them, mark them all
 * read, or tap one to mark it read and open its link. The screen only collects the view model's
 * notifications and isRefreshing flows and forwards taps to refresh, markAllAsRead and markAsRead.
 * The changed lists come back through collectAsState and recompose the screen. A thin bar shows
 * above the content while a refresh runs, and an empty list shows a centred placeholder in place
 * of the LazyColumn.
 */
package com.nordavo.ctetmitra.ui.screens.notification

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The view model refreshes from the server when it is created; the list shows the cached rows
 * meanwhile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationScreen(
    onBack: () -> Unit,
    viewModel: NotificationViewModel = viewModel(),
) {
    // This context is used to start an ACTION_VIEW activity when the user taps a notification that
    // has a link.
    val context = LocalContext.current
    // Both flows are collected here, so every change in the view model recomposes the screen,
    // including a refresh that finishes or a row that turns read.
    val notifications by viewModel.notifications.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // remember builds one formatter for this composition instead of one per recomposition. The
    // pattern gives a two-digit day, the abbreviated month name in the device locale and a
    // four-digit year.
    val dateFormat = remember { SimpleDateFormat("dd MMM yyyy", Locale.getDefault()) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Notifications") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.refresh() }) {
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh")
                    }
                    IconButton(onClick = { viewModel.markAllAsRead() }) {
                        Icon(Icons.Default.DoneAll, contentDescription = "Mark all read")
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The bar sits above the list rather than replacing it, so the cached rows stay
            // readable during a refresh.
            if (isRefreshing) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            // An empty list shows the placeholder even while a refresh is running, with the
            // progress bar drawn above it.
            if (notifications.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No notifications", color = Color.Gray)
                }
            } else {
                LazyColumn(contentPadding = PaddingValues(16.dp)) {
                    items(notifications) { notification ->
                        Card(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 6.dp)
                                    .clickable {
                                        // The row is marked read before any link is opened. The
                                        // tap still counts when no activity can take the link.
                                        viewModel.markAsRead(notification.id)
                                        // A null, empty or whitespace-only link is skipped, so
                                        // tapping such a notification only changes its read state.
                                        notification.link?.takeIf { it.isNotBlank() }?.let { link ->
                                            // No app may handle the link (or it may be malformed);
                                            // the tap then only marks the row read.
                                            try {
                                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                                            } catch (e: Exception) {
                                            }
                                        }
                                    },
                        ) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // Unread rows get an 8 dp dot, a bold title and a "New" label.
                                    // Read rows drop all three, so their title starts at the
                                    // card's left padding.
                                    if (!notification.isRead) {
                                        Box(
                                            modifier =
                                                Modifier
                                                    .size(8.dp)
                                                    .background(MaterialTheme.colorScheme.primary, CircleShape),
                                        )
                                        Spacer(modifier = Modifier.width(8.dp))
                                    }
                                    // weight(1f) gives the title whatever width the dot and the
                                    // label leave, which pushes "New" to the right edge.
                                    Text(
                                        notification.title,
                                        modifier = Modifier.weight(1f),
                                        fontWeight = if (notification.isRead) FontWeight.Normal else FontWeight.Bold,
                                        style = MaterialTheme.typography.titleMedium,
                                    )
                                    if (!notification.isRead) {
                                        Text("New", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
                                    }
                                }
                                Text(notification.message, style = MaterialTheme.typography.bodyMedium)
                                // notification.date is read as milliseconds since the epoch,
                                // because Date(Long) takes that unit.
                                Text(
                                    dateFormat.format(Date(notification.date)),
                                    color = Color.Gray,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
