/*
 * Turns the repository's quiz history flow into a StateFlow that starts as an empty list and keeps
 * its upstream collection alive for five seconds after the last subscriber leaves.
 */
package com.nordavo.ctetmitra.ui.screens.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nordavo.ctetmitra.data.model.QuizHistoryItem
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * ViewModel for the HistoryScreen.
 * Holds the fetched history list.
 */
class HistoryViewModel : ViewModel() {

    /**
     * Must stay above historyItems: Kotlin initializes properties in declaration order, so
     * historyItems would otherwise read this before it is set.
     */
    private val repository = RepositoryModule.quizRepository

    /**
     * StateFlow of all locally saved quiz history records.
     */
    val historyItems: StateFlow<List<QuizHistoryItem>> =
        repository.history
            .onEach { }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = emptyList()
            )
}
