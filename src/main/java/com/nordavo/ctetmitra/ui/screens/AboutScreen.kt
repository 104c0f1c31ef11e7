/*
 * Shows a fixed About page: a top bar whose back arrow calls onBack, and a scrolling column with
 * the app name, a version line and a short description. The screen reads no state, and onBack is
 * its only outgoing call.
 */
package com.nordavo.ctetmitra.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * TopAppBar is marked experimental in Material 3, so this opt-in is needed to use it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(onBack: () -> Unit) {
    // The Scaffold insets are applied before verticalScroll, which keeps the content clear of the
    // top bar. The 16dp padding comes after it, inside the scrolling area, so it scrolls along
    // with the text.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("About") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The content description lets screen readers announce the button as Back.
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The name and version are fixed literals on this screen.
            Text("CTET Mitra", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            Text("Version 1.0", color = Color.Gray)
            // The description is built from several literals joined with +, so it stays one
            // paragraph in one Text.
            Text(
                "CTET Mitra helps you prepare for teacher eligibility tests such as CTET and MAHA TET. " +
                    "It offers subject-wise study modules with quizzes, previous-year papers, test series " +
                    "and a history of your attempts. Everything you open is saved on the device, so you " +
                    "can keep studying offline.",
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
