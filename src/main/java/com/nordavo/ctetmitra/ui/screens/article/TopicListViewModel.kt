/*
 * Loads the posts of one subject and turns each into a Topic, adding its quiz cache status and
 * best score from the quiz repository. loadTopics publishes the subject title and the mapped list
 * and raises the loading flag around the work. License state is passed straight through from
 * LicenseManager for the screen to observe.
 */
package com.nordavo.ctetmitra.ui.screens.article

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.nordavo.ctetmitra.data.model.Topic
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import com.nordavo.ctetmitra.utils.LicenseManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TopicListViewModel(application: Application) : AndroidViewModel(application) {

    private val learnRepository = RepositoryModule.learnRepository
    private val licenseManager = LicenseManager.getInstance(application)

    private val _topics = MutableStateFlow<List<Topic>>(emptyList())
    val topics: StateFlow<List<Topic>> = _topics.asStateFlow()

    /**
     * Exposes LicenseManager's flow as it is; this class does not change it.
     */
    val licenseState = licenseManager.licenseState

    /**
     * Null until a subject loads; a failed load does not reset it.
     */
    private val _subjectTitle = MutableStateFlow<String?>(null)
    val subjectTitle: StateFlow<String?> = _subjectTitle.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    fun loadTopics(subjectId: String) {
        viewModelScope.launch {
            _isLoading.value = true

            val result = learnRepository.getBlogPosts(subjectId)
            if (result != null) {
                _subjectTitle.value = result.title
                _topics.value = result.posts.map { post ->
                    val quizId = post.id + "_quiz"
                    Topic(
                        id = post.id,
                        title = post.title,
                        subject = subjectId,
                        contentHtml = post.description ?: "",
                        quiz = null,
                        isQuizCached = RepositoryModule.quizRepository.isQuizCached(quizId),
                        userScore = RepositoryModule.quizRepository.getBestScore(quizId),
                        url = post.url
                    )
                }
            } else {
                // A missing subject empties the list but keeps the old title.
                _topics.value = emptyList()
            }

            _isLoading.value = false
        }
    }
    
    /**
     * Replaces only topics whose id matches with a copy that has the new cache flag, building a
     * new list so the StateFlow emits a changed value.
     */
    private fun updateTopicStatus(topicId: String, isCached: Boolean) {
        _topics.value = _topics.value.map { 
            if (it.id == topicId) it.copy(isQuizCached = isCached) else it 
        }
    }
}
