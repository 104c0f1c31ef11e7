/*
 * Holds fixed-text parts of the quiz UI: a review heading, bold 16 sp labels, a centered progress
 * panel with a wait message, and a white close icon. None takes parameters or state. All but the
 * icon are declared as extensions on a Compose scope, so they can only be called inside a lazy
 * list item, row or column.
 */
package com.nordavo.ctetmitra.ui.screens.quiz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordavo.ctetmitra.ui.theme.htmlBorder
import com.nordavo.ctetmitra.ui.theme.htmlTextPrimary

/**
 * Headline-small title with 16 dp above and 5 dp below, placed as one item of a lazy list.
 */
@Composable
internal fun LazyItemScope.DetailedReviewItem() {
    Text(
        text = "Detailed Review",
        modifier = Modifier.padding(top = 16.dp, bottom = 5.dp),
        color = htmlTextPrimary,
        style = MaterialTheme.typography.headlineSmall
    )
}

/**
 * Gives the same text and style as CloseButtonText, so either one produces the same label.
 */
@Composable
internal fun RowScope.CloseLabel() {
    Text(
        text = "Close",
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
internal fun RowScope.CloseButtonText() {
    Text(
        text = "Close",
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
internal fun RowScope.ReviewAnswersLabel() {
    Text(
        text = "Review Answers",
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The ColumnScope receiver is not used inside; it only limits where this can be called, and the
 * inner column centers its content both ways within 24 dp padding.
 */
@Composable
internal fun ColumnScope.LoadingHistoryContent() {
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = htmlBorder)
        // Puts 16 dp between the spinner and the message.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Wait till history is saved...",
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
internal fun CloseIcon() {
    // The tint is always white, whatever the theme, and accessibility services read the "Close"
    // description.
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Close",
        modifier = Modifier.size(24.dp),
        tint = Color.White
    )
}
