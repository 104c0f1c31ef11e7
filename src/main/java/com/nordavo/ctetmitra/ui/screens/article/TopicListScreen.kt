/*
 * Lists the posts for one subject, coloured by that subject's theme. The ViewModel exposes topics,
 * a loading flag and the server's subject title as flows, and a LaunchedEffect asks it to load
 * whenever the subject id changes. The body shows one of three states: a spinner while loading, a
 * message for an empty list, or a card for each topic. Tapping a card passes the topic's id and
 * title back to the caller. A quiz icon marks topics that have a cached quiz.
 */
package com.nordavo.ctetmitra.ui.screens.article

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.nordavo.ctetmitra.ui.theme.SubjectThemeConfig

/**
 * Lists one subject's posts. The server's subject title wins once loaded; until then the theme's
 * title (or the bare id) is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopicListScreen(
    subjectId: String,
    onBack: () -> Unit,
    onTopicClick: (String, String) -> Unit,
    viewModel: TopicListViewModel = viewModel(),
) {
    // Each of these flows is collected as Compose state, so any ViewModel emission recomposes the
    // screen.
    val topics by viewModel.topics.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val subjectTitle by viewModel.subjectTitle.collectAsState()
    // getTheme can return null, for example for a subject without a theme entry. The primary
    // colour then falls back to the Material theme's, and the title falls back to the bare subject
    // id.
    val theme = SubjectThemeConfig.getTheme(subjectId)
    val primary = theme?.primaryColor ?: MaterialTheme.colorScheme.primary

    // The effect runs once for each distinct subjectId. Recompositions with the same id do not
    // reload, but navigating to another subject runs the load again.
    LaunchedEffect(subjectId) {
        viewModel.loadTopics(subjectId)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(containerColor = primary),
                title = {
                    Text(
                        subjectTitle ?: theme?.title ?: subjectId,
                        color = Color.White,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back", tint = Color.White)
                    }
                },
            )
        },
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // isLoading is tested first, so during a load the spinner shows even if the topic list
            // is still empty, and the "No topics" text appears only after loading ends.
            when {
                isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = primary)

                topics.isEmpty() -> Text("No topics available", modifier = Modifier.align(Alignment.Center), color = Color.Gray)

                else ->
                    LazyColumn(contentPadding = PaddingValues(16.dp)) {
                        items(topics) { topic ->
                            Card(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 6.dp)
                                        .clickable { onTopicClick(topic.id, topic.title) },
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // weight(1f) gives the text column all the width the icon does
                                    // not need, which pins the quiz icon to the right edge even
                                    // for long titles.
                                    Column(modifier = Modifier.weight(1f)) {
                                        Text(topic.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                                        // Topics without a score show no Best line; a score of 8
                                        // shows "Best: 8".
                                        topic.userScore?.let {
                                            Text("Best: $it", color = primary, style = MaterialTheme.typography.bodySmall)
                                        }
                                    }
                                    // Marks topics whose embedded quiz is already saved for offline use.
                                    if (topic.isQuizCached) {
                                        Icon(
                                            Icons.Default.Quiz,
                                            contentDescription = "Quiz available",
                                            tint = primary,
                                            modifier = Modifier.size(20.dp),
                                        )
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }
}
