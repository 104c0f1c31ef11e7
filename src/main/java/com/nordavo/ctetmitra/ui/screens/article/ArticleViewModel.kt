/*
 * Loads one blog post from the learn repository and exposes it as a Topic, with a loading flag,
 * for the article screen. loadTopic first publishes a Topic built from the post's description, so
 * content shows before any network work. If the post has a URL, it then fetches the full content
 * with loadAndCacheContent and publishes a second Topic with that content and a fresh quiz-cache
 * check. A null result or an exception in that fetch is only logged, and the description stays as
 * the content.
 */
package com.nordavo.ctetmitra.ui.screens.article

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nordavo.ctetmitra.data.model.Topic
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ArticleViewModel : ViewModel() {

    private val repository = RepositoryModule.learnRepository
    
    /**
     * Null until a post is found; when getBlogPost returns null, the previous value is left in
     * place.
     */
    private val _topic = MutableStateFlow<Topic?>(null)
    val topic: StateFlow<Topic?> = _topic.asStateFlow()
    
    /**
     * Starts true, so the screen shows loading before loadTopic has run.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    fun loadTopic(topicId: String) {
        viewModelScope.launch {
            _isLoading.value = true

            val post = repository.getBlogPost(topicId)
            if (post != null) {
                val desc = post.description ?: ""
                // This first emission uses the short description as content and the fixed subject
                // "Unknown"; the quiz key is the post id plus "_quiz".
                _topic.value = Topic(
                    id = post.id,
                    title = post.title,
                    subject = "Unknown",
                    contentHtml = desc,
                    quiz = null,
                    isQuizCached = RepositoryModule.quizRepository.isQuizCached(post.id + "_quiz"),
                    url = post.url
                )

                // Keeps the description when there is no URL, when the fetch returns null, or when
                // it throws.
                var currentContent = desc

                // TRY FETCHING FULL CONTENT FOR ARTICLE
                if (!post.url.isNullOrEmpty()) {
                     try {
                         val fullContent = repository.loadAndCacheContent(post.id, post.url, post.title)
                         if (fullContent != null) {
                             currentContent = fullContent
                             RepositoryModule.quizRepository.isQuizCached(post.id + "_quiz")
                         } else {
                             Log.w("ArticleVM", "Full content was null.")
                         }
                     } catch (e: Exception) {
                         Log.e("ArticleVM", "Error loading content", e)
                     }
                }
                
                // Final update with the loaded content and the current quiz cache status
                val finalQuizCached = RepositoryModule.quizRepository.isQuizCached(post.id + "_quiz")
                // Quiz-cache status is read again after the fetch, so this Topic carries the
                // status at that point, not the earlier check.
                _topic.value = Topic(
                    id = post.id,
                    title = post.title,
                    subject = "Unknown",
                    contentHtml = currentContent,
                    quiz = null,
                    isQuizCached = finalQuizCached,
                    url = post.url
                )
            }

            // Also reached when no post was found, which leaves the screen with a null topic and
            // loading cleared.
            _isLoading.value = false
        }
    }
}
