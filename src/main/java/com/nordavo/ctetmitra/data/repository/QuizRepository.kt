/*
 * Supplies exam lists and full quizzes by combining two remote JSON lists, a local database cache
 * and a built-in exam configuration, and it also stores and reads quiz results. getAvailableExams
 * fetches both lists in parallel and refreshes the exam cache. getFullPracticeExam uses that same
 * metadata to choose a remote file. It tries the encrypted local quiz cache first, then the
 * network, then a generated placeholder. Every quiz written here goes through saveQuizToDb, so
 * stored questions are always JSON encrypted with the local key. Results are saved as answer maps
 * serialized to JSON.
 */
package com.nordavo.ctetmitra.data.repository

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordavo.ctetmitra.data.db.ExamMetadataEntity
import com.nordavo.ctetmitra.data.db.QuizDao
import com.nordavo.ctetmitra.data.db.QuizEntity
import com.nordavo.ctetmitra.data.db.QuizResultEntity
import com.nordavo.ctetmitra.data.model.Question
import com.nordavo.ctetmitra.data.model.QuizHistoryItem
import com.nordavo.ctetmitra.data.model.Quiz
import com.nordavo.ctetmitra.data.model.Topic
import com.nordavo.ctetmitra.data.network.QuizApi
import com.nordavo.ctetmitra.ui.theme.SubjectThemeConfig
import com.nordavo.ctetmitra.utils.EncryptionHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import unnamed.StringSearch

/**
 * Keeps no mutable state besides its dependencies; one Gson instance serves all serialization.
 */
class QuizRepository(
    private val quizDao: QuizDao,
    private val api: QuizApi,
    private val examDao: com.nordavo.ctetmitra.data.db.ExamDao
) {
    private val BASE_URL = "https://quiz-content.example"
    private val gson = Gson()
    
    /**
     * Both downloads run concurrently inside coroutineScope, and each turns its own failure into
     * an empty list. One broken source still lets the other through: if exams returns 3 entries
     * and tests throws, finalList has 3 entries and the cache is replaced by them.
     */
    suspend fun getAvailableExams(): List<com.nordavo.ctetmitra.data.ExamMetadata> = coroutineScope {
        // Fetch Full-Length Mocks (from /asdf/exams.json)
        val examsDeferred = async {
            try {
                val response = api.getExams("${BASE_URL}/asdf/exams.json")
                if (response.isSuccessful) response.body() ?: emptyList()
                else emptyList()
            } catch (e: Exception) {
                Log.e("QuizRepo", "Error loading Exams JSON", e)
                emptyList()
            }
        }

        // Fetch Practice Tests (from /tests/tests.json)
        val testsDeferred = async {
            try {
                val response = api.getExams("${BASE_URL}/tests/tests.json")
                if (response.isSuccessful) {
                     response.body() ?: emptyList()
                } else {
                    Log.e("QuizRepo", "Error loading Tests JSON: ${response.code()}")
                    emptyList()
                }
            } catch (e: Exception) {
                Log.e("QuizRepo", "Error loading Tests JSON", e)
                emptyList()
            }
        }

        val examsResults = examsDeferred.await()
        val testsResults = testsDeferred.await()
        
        // Construct final list
        val finalList = examsResults + testsResults
        
        // The cache is rewritten only when the network produced something, so an empty combined
        // result leaves the previous cache available for the fallback below. Because clearAll runs
        // before insertAll, entries absent from the newest response are dropped.
        if (finalList.isNotEmpty()) {
             try {
                 examDao.clearAll()
                 examDao.insertAll(finalList.map { ExamMetadataEntity.fromDomainModel(it) })
             } catch(e: Exception) {
                 Log.e("QuizRepo", "Error caching exams", e)
             }
             // The fetched list is returned even when caching it failed.
             return@coroutineScope finalList
        }


        // Fallback: Try loading from local DB first
        val cached = examDao.getAllExams()
        if (cached.isNotEmpty()) {
            return@coroutineScope cached.map { it.toDomainModel() }
        }

        // Fallback to the built-in exam configuration
        return@coroutineScope com.nordavo.ctetmitra.data.ExamConfig.availableExams
    }

    /**
     * The category is chosen in this order: the explicit argument, the built-in config, the cached
     * exam metadata, the first category of the subject theme keyed by
     * StringSearch.themeKeyOf(quiz.id), and finally "CTET".
     */
    suspend fun saveQuizToDb(quiz: Quiz, category: String? = null) {
        // Resolve the category when none is given
        val finalCategory = category ?: com.nordavo.ctetmitra.data.ExamConfig.getExamById(quiz.id)?.category?.name 
                            ?: examDao.getExamById(quiz.id)?.category
                            ?: SubjectThemeConfig.getTheme(StringSearch.themeKeyOf(quiz.id))?.categories?.firstOrNull()?.name 
                            ?: "CTET"
                            
        val questionsJson = gson.toJson(quiz.questions)
        // Encrypt the questions JSON for local storage
        val encryptedJson = EncryptionHelper.encryptLocal(questionsJson)
        
        val entity = QuizEntity(
            id = quiz.id,
            title = quiz.title,
            durationMinutes = quiz.durationMinutes,
            encryptedQuestionsJson = encryptedJson,
            category = finalCategory
        )
        
        // A result of -1L is treated as an already existing row, so the same entity is written
        // again through updateQuiz.
        val result = quizDao.insertQuiz(entity)
        if (result == -1L) {
            quizDao.updateQuiz(entity)
        }
    }

    suspend fun getFullPracticeExam(quizId: String): Quiz {
        // 1. Try to get from DB (JSON String)
        val cachedEntity = quizDao.getQuizById(quizId)
        // A row with an empty encrypted string counts as not cached.
        if (cachedEntity != null && cachedEntity.encryptedQuestionsJson.isNotEmpty()) {
            try {
                // Decrypt locally stored data
                val decryptedJson = EncryptionHelper.decryptLocal(cachedEntity.encryptedQuestionsJson)
                val listType = object : TypeToken<List<Question>>() {}.type
                val questions: List<Question> = gson.fromJson(decryptedJson, listType)
                
                // If the cached questions look like dummy data, ignore the cache.
                if (questions.isNotEmpty() && questions.first().text.contains("dummy question text", ignoreCase = false)) {
                     throw Exception("Dummy quiz detected in cache")
                }

                return Quiz(
                    id = cachedEntity.id,
                    title = cachedEntity.title,
                    durationMinutes = cachedEntity.durationMinutes,
                    questions = questions
                )
            } catch (e: Exception) {
                // Any cache failure falls through to the network fetch
            }
        }

        // 2. Determine Config
        val metadata = com.nordavo.ctetmitra.data.ExamConfig.getExamById(quizId) ?: examDao.getExamById(quizId)?.toDomainModel()
        
        // Ids ending in "_quiz" that missed the cache never reach the network; they get an empty
        // quiz with zero duration.
        if (quizId.endsWith("_quiz")) {
             return Quiz(quizId, "Quiz Loading Failed", 0, emptyList())
        }

        // Without metadata, a fixed default file name is requested.
        val filename = metadata?.filename ?: "enc_paper1_jan24_ready.json"
        
        // Determine folder based on exam type
        val isTestSeries = quizId.startsWith("ts_") || quizId.startsWith("test_") || metadata?.type == com.nordavo.ctetmitra.data.ExamType.TEST_SERIES
        val folder = if (isTestSeries) "tests" else "asdf"
        
        try {
            val response = api.getQuiz("$BASE_URL/$folder/$filename")
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    val encryptedBytes = body.bytes()
                    // The download is decrypted with decrypt, not the local decryptLocal pair. An
                    // empty result falls through to the placeholder.
                    val jsonContent = EncryptionHelper.decrypt(encryptedBytes)
                    
                    if (jsonContent.isNotEmpty()) {
                        val quiz = gson.fromJson(jsonContent, Quiz::class.java)
                        // Keep the requested id, so the cache hits; the title comes from metadata when available
                        val finalQuiz = if (metadata != null) quiz.copy(id = quizId, title = metadata.title) else quiz.copy(id = quizId)
                        saveQuizToDb(finalQuiz, metadata?.category?.name ?: "CTET")
                        return finalQuiz
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("QuizRepo", "Error fetching quiz from network", e)
        }

        // 3. Fallback: generate a placeholder quiz
        delay(500)
        val fallbackCategory = metadata?.category?.name ?: "CTET"
        // This yields 150 questions and a 150-minute duration, because generateDummyQuiz sets the
        // duration equal to the question count.
        val dummyQuiz = generateDummyQuiz(quizId, metadata?.title ?: "CTET Mock Exam", 150)
        // generateDummyQuiz has already stored this quiz under "CTET". This second save hits the
        // existing row and rewrites it with fallbackCategory.
        saveQuizToDb(dummyQuiz, fallbackCategory)
        return dummyQuiz
    }

    /**
     * Every generated question marks index 1, the second option, as correct.
     */
    private suspend fun generateDummyQuiz(id: String, title: String, count: Int): Quiz {
        val questions = ArrayList<Question>()
        for (i in 1..count) {
            questions.add(
                Question(
                    "[Section] Question Number $i needs to be answered carefully. This is a dummy question text to test the layout.",
                    listOf(
                        "Option A for Question $i",
                        "Option B is the correct one maybe",
                        "Option C is just a filler",
                        "Option D is the last resort"
                    ),
                    1,
                    explanation = "This is the explanation for question $i. It explains why Option B is correct."
                )
            )
        }
        val quiz = Quiz(
            id = id,
            title = title,
            durationMinutes = count,
            questions = questions
        )
        // The placeholder is cached immediately, so it is stored even when the caller is not
        // getFullPracticeExam.
        saveQuizToDb(quiz, "CTET")
        return quiz
    }
    
    suspend fun updateQuizTitle(quizId: String, title: String) {
        quizDao.updateTitle(quizId, title)
    }
    
    /**
     * A row counts here even if its encrypted questions are empty, although getFullPracticeExam
     * would not use such a row.
     */
    suspend fun isQuizCached(quizId: String): Boolean {
        return quizDao.getQuizById(quizId) != null
    }

    suspend fun saveQuizResult(quizId: String, score: Int, totalQuestions: Int, selectedAnswers: Map<Int, Int>) {
        // Gson writes the Int keys as JSON object strings, so a map {0=2, 1=3} becomes
        // {"0":2,"1":3}.
        val resultJson = gson.toJson(selectedAnswers)
        val result = QuizResultEntity(
            quizId = quizId,
            score = score,
            totalQuestions = totalQuestions,
            timestamp = System.currentTimeMillis(),
            answersJson = resultJson,
        )
        quizDao.insertResult(result)
    }

    suspend fun getResult(resultId: Long): QuizResultEntity? {
        return quizDao.getResultById(resultId)
    }

    val history: Flow<List<QuizHistoryItem>>
        get() = quizDao.getQuizHistory()

    suspend fun getTopicsForSubject(subjectId: String): List<Topic> {
        delay(300)
        return emptyList()
    }

    suspend fun getCompletedQuizIds(): List<String> {
        return quizDao.getCompletedQuizIds()
    }

    suspend fun getBestScore(quizId: String): String? {
        val result = quizDao.getBestResult(quizId) ?: return null
        // The best result is formatted as a fraction, for example a score of 42 out of 50 gives
        // "42/50". It is null when no result exists.
        return "${result.score}/${result.totalQuestions}"
    }
    
    suspend fun verifyQuizAndResultSaved(quizId: String): String {
        val quiz = quizDao.getQuizById(quizId)
        val hasResults = quizDao.getResultCount(quizId)
        
        // Builds a readable status line that reports whether the quiz row exists, its title, and
        // how many results are stored for it.
        return "QuizEntity Exists? ${quiz != null} (Title: ${quiz?.title}), Results Count: $hasResults"
    }
    
    // Currently does nothing
    suspend fun dumpResults() {
    }
}
