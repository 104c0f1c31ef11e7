/*
 * Shows the final score of a submitted quiz as a count and a whole-number percentage, with one
 * button back to the review and one to home. The screen holds no state. The caller supplies the
 * counts, and the buttons only invoke its callbacks.
 */
package com.nordavo.ctetmitra.ui.screens.quiz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.nordavo.ctetmitra.ui.theme.htmlBorder
import com.nordavo.ctetmitra.ui.theme.htmlTextPrimary

/**
 * onBack returns to the quiz entry, which shows the submitted quiz as a read-only review.
 */
@Composable
fun ResultScreen(
    correctAnswers: Int,
    totalQuestions: Int,
    onBack: () -> Unit,
    onHome: () -> Unit
) {
    // A quiz with no questions shows 0% rather than dividing by zero.
    val percentage = if (totalQuestions > 0) correctAnswers * 100 / totalQuestions else 0

    // The Scaffold's padding is applied before the 24 dp inset, so the centred content stays clear
    // of the window insets the Scaffold reports.
    Scaffold { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Quiz Completed", color = htmlTextPrimary, style = MaterialTheme.typography.headlineSmall)
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = "$correctAnswers / $totalQuestions",
                color = htmlBorder,
                style = MaterialTheme.typography.displayMedium,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Integer division truncates the percentage. For example, 2 of 3 gives 200 / 3 = 66,
            // shown as 66% rather than 67%.
            Text("$percentage%", color = htmlTextPrimary, style = MaterialTheme.typography.titleLarge)
            Spacer(modifier = Modifier.height(32.dp))
            Button(
                onClick = onBack,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = htmlBorder)
            ) {
                ReviewAnswersTitle()
            }
            Spacer(modifier = Modifier.height(12.dp))
            // This button calls onHome, while the one above calls onBack.
            Button(onClick = onHome, modifier = Modifier.fillMaxWidth()) {
                BackToHomeLabel()
            }
        }
    }
}
