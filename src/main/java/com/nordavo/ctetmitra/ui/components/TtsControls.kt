/*
 * Draws a rounded bar of speech controls: a play or pause button, a stop button and a speed
 * button. The bar holds no state. isSpeaking chooses the first icon and speed sets the label, and
 * each tap is handed to a callback.
 */
package com.nordavo.ctetmitra.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Speeds the speed button steps through, wrapping from the last back to the first.
private val speedSteps = listOf(0.75f, 1.0f, 1.25f, 1.5f)

/**
 * The controls only report taps; speaking, stopping and the rate are handled by the caller.
 */
@Composable
fun TtsControls(
    isSpeaking: Boolean,
    onPlayPause: () -> Unit,
    onStop: () -> Unit,
    speed: Float,
    onSpeedChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
        shadowElevation = 6.dp,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onPlayPause) {
                // isSpeaking changes only the icon and its description; the same onPlayPause runs
                // in both states.
                if (isSpeaking) {
                    Icon(Icons.Default.Pause, contentDescription = "Pause")
                } else {
                    Icon(Icons.Default.PlayArrow, contentDescription = "Play")
                }
            }
            IconButton(onClick = onStop) {
                Icon(Icons.Default.Stop, contentDescription = "Stop")
            }
            // The speed is found by exact float equality. For example, from 1.5f the index is 3,
            // (3 + 1) % 4 = 0, and the next speed is 0.75f; from 1.0f the next speed is 1.25f.
            TextButton(
                onClick = {
                    // A speed not in the list (index -1) starts the cycle again at 0.75x.
                    val index = speedSteps.indexOf(speed)
                    onSpeedChange(speedSteps[(index + 1) % speedSteps.size])
                },
            ) {
                // The Float is printed as Kotlin formats it, so 1.0f shows as 1.0x and 0.75f as
                // 0.75x.
                Text("${speed}x")
            }
        }
    }
}
