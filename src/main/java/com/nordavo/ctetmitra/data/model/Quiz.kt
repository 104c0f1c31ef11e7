package com.nordavo.ctetmitra.data.model

// ── Quiz ─────────────────────────────────────────────────────────────────────

data class Quiz(
    val id: String,
    val title: String,
    val durationMinutes: Int,
    val questions: List<Question>
)
