/*
 * Shows the quiz history for the selected exam category as a list of cards. The ViewModel's
 * history items are collected as state and filtered to the category by its enum name. If nothing
 * is left after filtering, a centred message is shown instead of the list. Each card passes quiz
 * id and result id to the review callback. Its Retake button passes only the quiz id to start the
 * exam again.
 */
package com.nordavo.ctetmitra.ui.screens.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.nordavo.ctetmitra.data.ExamCategory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row per quiz as the repository groups them: best score, latest attempt. Tapping a row opens
 * the review of that latest result; Retake starts the quiz afresh.
 */
@Composable
fun HistoryScreen(
    selectedCategory: ExamCategory,
    onHistoryClick: (String, Long) -> Unit,
    onExamClick: (String) -> Unit,
    viewModel: HistoryViewModel = viewModel(),
) {
    // Items arrive for every category; filtering below happens on each recomposition rather than
    // in the ViewModel.
    val historyItems by viewModel.historyItems.collectAsState()
    // Items carry the category as its enum name, e.g. "MAHA_TET".
    val filteredItems = historyItems.filter { item -> item.category == selectedCategory.name }
    // The formatter is built once with the locale in effect at first composition. It prints day,
    // short month name, year and 24-hour time.
    val dateFormat = remember { SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()) }

    // The empty message also shows when history exists but none of it belongs to the selected
    // category.
    if (filteredItems.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("No quiz history yet", color = Color.Gray)
        }
        // Returning early means the LazyColumn is never composed while the filtered list is empty.
        return
    }

    LazyColumn(contentPadding = PaddingValues(16.dp)) {
        items(filteredItems) { item ->
            Card(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp)
                        .clickable { onHistoryClick(item.quizId, item.resultId) },
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(item.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                        // Score and total come straight from the item, so 7 of 10 reads "Best:
                        // 7/10".
                        Text("Best: ${item.score}/${item.totalQuestions}", style = MaterialTheme.typography.bodyMedium)
                        // The timestamp is treated as epoch milliseconds, which is what the
                        // Date(Long) constructor expects.
                        Text(
                            dateFormat.format(Date(item.timestamp)),
                            color = Color.Gray,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Retake sends only the quiz id, so it starts a new attempt instead of opening
                    // a stored result.
                    TextButton(onClick = { onExamClick(item.quizId) }) {
                        Text("Retake")
                    }
                }
            }
        }
    }
}
