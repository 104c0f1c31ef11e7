package com.nordavo.ctetmitra.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nordavo.ctetmitra.data.model.BlogPost
import com.nordavo.ctetmitra.data.repository.LearnRepository
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for managing Blog/Learning content.
 * Follows MVVM architecture using StateFlow.
 */
class LearnViewModel : ViewModel() {

    private val repository: LearnRepository = RepositoryModule.learnRepository
    private val _posts = MutableStateFlow<List<BlogPost>>(emptyList())
    val posts: StateFlow<List<BlogPost>> = _posts.asStateFlow()

    /**
     * This cache lasts as long as the ViewModel and has no expiry. Only successful results are
     * stored.
     */
    private val _cache = mutableMapOf<String, List<BlogPost>>()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    // Counts the loads; only the latest one may set the posts, loading and error state.
    private var latestLoad = 0

    fun loadSubjectPosts(subjectId: String) {
        val load = ++latestLoad
        viewModelScope.launch {
            // A cache hit returns at once, without a repository call and without changing the
            // error state. Any earlier load still running is now stale, so loading ends here.
            if (_cache.containsKey(subjectId)) {
                _posts.value = _cache[subjectId]!!
                _isLoading.value = false
                return@launch
            }

            _isLoading.value = true
            _error.value = null
            val result = repository.getBlogPosts(subjectId)
            if (load != latestLoad) return@launch
            // Null means the load failed. Failures are not cached, so the next call tries again,
            // but an empty post list is cached.
            if (result != null) {
                _posts.value = result.posts
                _cache[subjectId] = result.posts
            } else {
                _error.value = "Failed to load posts for $subjectId"
                _posts.value = emptyList()
            }
            _isLoading.value = false
        }
    }
}
