/*
 * Loads a subject's post list from a remote JSON file, stores it in the local database, and falls
 * back to the stored rows when the request fails or returns nothing. For one post, it downloads
 * the page HTML, pulls an embedded quiz out of it, and parses that JSON in up to three shapes. It
 * then decodes the quiz text, encrypts the questions and saves them, and returns the extracted
 * article content. Post ids are the subject id, "_" and the remote post id, and quiz ids add
 * "_quiz". The text before the first underscore is later read back as the subject for a theme
 * lookup.
 */
package com.nordavo.ctetmitra.data.repository

import android.text.Html
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordavo.ctetmitra.data.db.BlogPostEntity
import com.nordavo.ctetmitra.data.db.LearnDao
import com.nordavo.ctetmitra.data.db.QuizDao
import com.nordavo.ctetmitra.data.db.QuizEntity
import com.nordavo.ctetmitra.data.db.SubjectEntity
import com.nordavo.ctetmitra.data.model.BlogPost
import com.nordavo.ctetmitra.data.model.Question
import com.nordavo.ctetmitra.data.model.Quiz
import com.nordavo.ctetmitra.data.model.SubjectBlogList
import com.nordavo.ctetmitra.data.network.QuizApi
import com.nordavo.ctetmitra.ui.theme.SubjectThemeConfig
import com.nordavo.ctetmitra.utils.EncryptionHelper
import com.nordavo.ctetmitra.utils.HtmlParserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class LearnRepository(
    private val learnDao: LearnDao,
    private val api: QuizApi,
    private val quizDao: QuizDao
) {
    /**
     * Base for the per-subject files: subject "math" is read from BASE_URL plus
     * "/learn_math.json".
     */
    private val BASE_URL = "https://content.example/learn"
    /**
     * Used only for article downloads, which bypass QuizApi.
     */
    private val client = OkHttpClient()
    private val gson = Gson()

    // Cleans HTML entities (e.g. "&#225;" -> "á") in the quiz questions
    private fun decodeQuizEntities(quiz: Quiz): Quiz {
        // 1. Clean the Questions (Handle HTML Entities)
        val cleanQuestions = quiz.questions.map { q ->
            q.copy(
                // Fix any HTML entities like &#225; -> á
                text = decodeString(q.text),
                options = q.options.map { decodeString(it) },
                explanation = q.explanation?.let { decodeString(it) },
                comprehensionText = q.comprehensionText?.let { decodeString(it) }
            )
        }

        // 2. Return the cleaned quiz
        return quiz.copy(questions = cleanQuestions)
    }

    /**
     * Html.fromHtml parses the input as HTML and keeps only its text, so markup tags inside a
     * question are dropped along with the entities being decoded.
     */
    private fun decodeString(input: String): String {
        // This converts "&#225;" to "á", "&amp;" to "&", etc.
        return Html.fromHtml(input, Html.FROM_HTML_MODE_LEGACY).toString()
    }

    /**
     * Returns the fresh list on success. Any exception or unsuccessful response falls through to
     * the cache, and the method returns null only when the cache is also empty.
     */
    suspend fun getBlogPosts(subjectId: String): SubjectBlogList? {
        try {
            val url = "$BASE_URL/learn_$subjectId.json"
            val response = api.getLearnData(url)

            if (response.isSuccessful && response.body() != null) {
                val remoteData = response.body()!!

                val subjectEntity = SubjectEntity(remoteData.subjectId, remoteData.title)
                learnDao.insertSubject(subjectEntity)

                // Prefixing keeps ids of different subjects apart in one table: subject "math"
                // with post id 7 becomes "math_7".
                val processedPosts = remoteData.posts.map { post ->
                    BlogPost(
                        "${remoteData.subjectId}_${post.id}",
                        post.title,
                        post.url,
                        post.thumbnail,
                        post.description
                    )
                }

                val postEntities = processedPosts.map { post ->
                    BlogPostEntity(
                        id = post.id,
                        subjectId = remoteData.subjectId,
                        title = post.title,
                        url = post.url,
                        thumbnail = post.thumbnail,
                        description = post.description
                    )
                }
                // Keyed by the subject id from the response, while the cache read below uses the
                // argument, so cached rows are found only when the two match.
                learnDao.replaceSubjectPosts(remoteData.subjectId, postEntities)

                return SubjectBlogList(
                    subjectId = remoteData.subjectId,
                    title = remoteData.title,
                    posts = processedPosts
                )
            }
        } catch (e: Exception) {
            Log.e("LearnRepo", "Error fetching blog posts", e)
        }

        val cachedPosts = learnDao.getPostsForSubject(subjectId)
        if (cachedPosts.isNotEmpty()) {
            // No title is stored per subject row here, so one is made from the id: "math" becomes
            // "Math".
            val title = subjectId.replaceFirstChar { it.uppercase() }
            val postModels = cachedPosts.map {
                BlogPost(it.id, it.title, it.url, it.thumbnail, it.description)
            }
            return SubjectBlogList(subjectId, title, postModels)
        }
        return null
    }

    /**
     * Reads only the database, so a post is found only after getBlogPosts has stored it.
     */
    suspend fun getBlogPost(postId: String): BlogPost? {
        val entity = learnDao.getBlogPostById(postId)
        return if (entity != null) {
            BlogPost(entity.id, entity.title, entity.url, entity.thumbnail, entity.description)
        } else {
            null
        }
    }

    /**
     * A failed quiz parse or save is logged and still returns the article. Null means the download
     * failed, came back empty, or threw.
     */
    suspend fun loadAndCacheContent(blogPostId: String, url: String, title: String): String? = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(url).build()
            // An error status is no article: its page is read as empty.
            val htmlContent = client.newCall(request).execute().use { if (it.isSuccessful) it.body.string() else null }

            if (htmlContent.isNullOrEmpty()) {
                Log.e("LearnRepo", "Failed to fetch HTML: Body is empty")
                return@withContext null
            }

            // A page without a quiz is only a warning; the article is still extracted.
            val quizJsonString = HtmlParserUtils.extractQuizJson(htmlContent)
            if (quizJsonString == null) {
                Log.w("LearnRepo", "No Quiz JSON found in HTML for url: $url")
            } else {
                try {
                    val quiz = parseQuizJson(blogPostId, title, quizJsonString)
                    saveQuizToDb(quiz)
                } catch (e: Exception) {
                    Log.e("LearnRepo", "Error parsing/saving quiz", e)
                }
            }
            return@withContext HtmlParserUtils.extractArticleContent(htmlContent, url, title)
        } catch (e: Exception) {
            Log.e("LearnRepo", "Error in loadAndCacheContent", e)
            return@withContext null
        }
    }

    private fun parseQuizJson(blogPostId: String, title: String, quizJson: String): Quiz {
        // Attempt 1: Standard Quiz Object {questions: [], title: ...}
        try {
            val quiz = gson.fromJson(quizJson, Quiz::class.java)
            // Title Logic: Prefer Blog Title if Quiz title is empty or generic "Quiz"
            val qTitle = quiz?.title ?: ""
            // A quiz titled "quiz" or "" takes the blog title, while "Fractions Test" is kept.
            val finalTitle = if (qTitle.isNotEmpty() && !qTitle.equals("Quiz", ignoreCase = true)) qTitle else title
            return quiz.copy(id = "${blogPostId}_quiz", title = finalTitle)
        } catch (e1: Exception) {
            Log.w("LearnRepo", "Attempt 1 (Quiz) failed: ${e1.message}")
        }

        // Attempt 2: List of Questions [{}, {}]
        try {
            val listType = object : TypeToken<List<Question>>() {}.type
            val questions: List<Question> = gson.fromJson(quizJson, listType)
            // A bare question list has no duration, so 20 minutes is used.
            return Quiz(id = "${blogPostId}_quiz", title = title, durationMinutes = 20, questions = questions)
        } catch (e2: Exception) {
            Log.w("LearnRepo", "Attempt 2 (List) failed: ${e2.message}")
        }

        // Attempt 3: Manual Map
        val map = gson.fromJson(quizJson, Map::class.java)
        val qList = map["questions"]
        val qJsonList = gson.toJson(qList)
        val listType = object : TypeToken<List<Question>>() {}.type
        val questions: List<Question> = gson.fromJson(qJsonList, listType)
        return Quiz(id = "${blogPostId}_quiz", title = title, durationMinutes = 20, questions = questions)
    }

    private suspend fun saveQuizToDb(quiz: Quiz) {
        // 1. Decode HTML Entities (&#225; -> á)
        val cleanQuiz = decodeQuizEntities(quiz)

        // An empty id would be an empty primary key, so "quiz" is used instead.
        val safeId = cleanQuiz.id.ifEmpty { "quiz" }

        // 2. Extract JSON from the decoded quiz object
        val questionsJson = gson.toJson(cleanQuiz.questions)

        // 3. Encrypt AFTER decoding entities
        val encryptedDataBlob = EncryptionHelper.encryptLocal(questionsJson)

        // Id "math_7_quiz" looks up the theme for "math". The category is that theme's first
        // category name, or "CTET" when there is no theme or no categories.
        val theme = SubjectThemeConfig.getTheme(safeId.substringBefore("_"))
        val examTag = theme?.categories?.firstOrNull()?.name ?: "CTET"

        val quizEntity = QuizEntity(
            id = safeId,
            title = cleanQuiz.title,
            durationMinutes = cleanQuiz.durationMinutes,
            encryptedQuestionsJson = encryptedDataBlob,
            category = examTag
        )

        quizDao.insertQuiz(quizEntity)
    }

    /**
     * Runs for the quiz-saving side effect; the article content and the "Article" title are
     * discarded except where the quiz has no usable title.
     */
    suspend fun ensureQuizCached(blogPostId: String, url: String) {
        loadAndCacheContent(blogPostId, url, "Article")
    }

    suspend fun fetchArticleHtml(url: String): String? {
        // Any quiz on the page is still saved, under id "temp_quiz", and its theme lookup uses
        // "temp".
        return loadAndCacheContent("temp", url, "Article")
    }
}
