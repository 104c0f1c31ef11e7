/*
 * Exposes the repository's notification list and unread count to the UI as state flows, and starts
 * a refresh as soon as the view model is created. Both flows stay connected while collected and
 * for 5000 ms after the last collector leaves, so brief configuration changes keep one upstream
 * subscription. Each action runs in its own view model coroutine and returns at once.
 */
package com.nordavo.ctetmitra.ui.screens.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nordavo.ctetmitra.data.repository.NotificationRepository
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class NotificationViewModel(
) : ViewModel() {
    
    private val repository: NotificationRepository =
        RepositoryModule.notificationRepository
    
    /**
     * Shows an empty list until the repository first emits after a collector subscribes.
     */
    val notifications = repository.notifications
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    
    val unreadCount = repository.unreadCount
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    
    val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    
    init {
        refresh()
    }
    
    fun refresh() {
        viewModelScope.launch {
            isRefreshing.value = true
            repository.refreshNotifications()
            isRefreshing.value = false
        }
    }
    
    fun markAsRead(id: String) {
        viewModelScope.launch {
            repository.markAsRead(id)
        }
    }
    
    fun markAllAsRead() {
        viewModelScope.launch {
            repository.markAllAsRead()
        }
    }
}
