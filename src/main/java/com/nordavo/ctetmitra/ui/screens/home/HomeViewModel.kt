/*
 * Loads the home screen's exam list and, for each subject in SubjectThemeConfig, a post count and
 * a completion fraction, publishing them through read-only StateFlows. Both loads start on
 * creation as separate coroutines in viewModelScope, so their results arrive independently.
 * Progress checks each post against a set of completed quiz IDs that is fetched once per pass.
 * refreshData reruns only the per-subject pass, and only when no exam load is in progress; retry
 * reruns both loads.
 */
package com.nordavo.ctetmitra.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nordavo.ctetmitra.data.ExamCategory
import com.nordavo.ctetmitra.data.ExamMetadata
import com.nordavo.ctetmitra.data.repository.QuizRepository
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import com.nordavo.ctetmitra.ui.theme.SubjectThemeConfig
import unnamed.StringSearch
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    private val repository: QuizRepository = RepositoryModule.quizRepository
    private val _exams = MutableStateFlow<List<ExamMetadata>>(emptyList())
    val exams: StateFlow<List<ExamMetadata>> = _exams.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _selectedCategory = MutableStateFlow(ExamCategory.MAHA_TET)
    val selectedCategory: StateFlow<ExamCategory> = _selectedCategory.asStateFlow()

    // Dynamic Module Counts (Subject ID -> Count)
    private val _moduleCounts = MutableStateFlow<Map<String, Int>>(emptyMap())
    val moduleCounts: StateFlow<Map<String, Int>> = _moduleCounts.asStateFlow()

    // Module Progress (Subject ID -> Progress Fraction 0.0 to 1.0)
    private val _subjectProgress = MutableStateFlow<Map<String, Float>>(emptyMap())
    val subjectProgress: StateFlow<Map<String, Float>> = _subjectProgress.asStateFlow()

    init {
        fetchExams()
        fetchModuleCounts()
    }

    private fun fetchExams() {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            val result = repository.getAvailableExams()
            // An empty result counts as a failure. The error message is set and the list cleared,
            // so an empty exam list never appears without an error.
            if (result.isEmpty()) {
                _error.value = "Unable to load exams. Please check your internet connection."
                _exams.value = emptyList()
            } else {
                _exams.value = result
            }
            _isLoading.value = false
        }
    }

    private fun fetchModuleCounts() {
        viewModelScope.launch {
            val allSubjects = SubjectThemeConfig.subjects
            // Map to store results
            val counts = LinkedHashMap<String, Int>()
            // Map to store progress
            val progressMap = LinkedHashMap<String, Float>()

            // Fetch completed quiz IDs once
            val completedQuizIds = try {
                repository.getCompletedQuizIds().toSet()
            } catch (e: Exception) {
                emptySet<String>()
            }

            // Use parallel execution
            val jobs = allSubjects.map { subject ->
                async {
                    try {
                        val post = RepositoryModule.learnRepository.getBlogPosts(subject.id)
                        if (post != null) {
                            synchronized(counts) {
                                counts[subject.id] = post.posts.size
                            }

                            // Calculate Progress
                            val totalPosts = post.posts.size
                            // A subject with zero posts gets a count of 0 but no progress entry,
                            // which avoids dividing by zero.
                            if (totalPosts > 0) {
                                var completedCount = 0
                                post.posts.forEach { blog ->
                                    // A quiz counts as completed under either its direct id or the subject-scoped id
                                    val directId = blog.id + "_quiz"
                                    val normalized = StringSearch.normalizeId(blog.id)
                                    val fallbackId = "${subject.id}_${normalized}_quiz"

                                    // A post counts as completed once, even when both its IDs are
                                    // in the set.
                                    if (completedQuizIds.contains(directId) || completedQuizIds.contains(fallbackId)) {
                                        completedCount++
                                    }
                                }
                                // For example, 3 matched posts out of 4 gives 0.75.
                                val progress = completedCount / totalPosts.toFloat()
                                synchronized(progressMap) {
                                    progressMap[subject.id] = progress
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A subject whose fetch throws gets neither a count nor a progress entry,
                        // and the other subjects still finish.
                        e.printStackTrace()
                    }
                }
            }

            // Wait for all jobs to complete
            jobs.forEach { it.await() }

            // The maps are published only after every job has been awaited, so observers see one
            // complete update per pass.
            _moduleCounts.value = counts
            _subjectProgress.value = progressMap
        }
    }

    fun refreshData() {
        // Skip refreshing module counts while exams are still loading.
        if (!_isLoading.value) {
            fetchModuleCounts()
        }
    }

    fun retry() {
        fetchExams()
        fetchModuleCounts()
    }

    fun setCategory(category: ExamCategory) {
        _selectedCategory.value = category
    }
}
