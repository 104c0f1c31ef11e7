/*
 * Calls the quiz and learn repositories straight from RepositoryModule, which is initialized with
 * the application context before each test, and reads DatabaseModule's Room database to see what
 * they stored. Several tests stop AppRule's content server midway. A second call must then be
 * served from what the first call cached or, when nothing was cached, from ExamConfig's list and
 * generated placeholder exams. The history test saves several results and checks that history
 * keeps one row per quiz, with its best score and a link to the latest attempt.
 */
package com.nordavo.ctetmitra.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.nordavo.ctetmitra.AppRule
import com.nordavo.ctetmitra.data.db.AppDatabase
import com.nordavo.ctetmitra.data.db.DatabaseModule
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import com.nordavo.ctetmitra.stubs.ContentServer
import com.nordavo.ctetmitra.utils.EncryptionHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Content and storage (exam lists, study posts, exam files, articles with their quiz, results)
 * through the repositories as RepositoryModule joins them, against the content server in stubs/.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    @get:Rule
    val app = AppRule()

    private val quizzes get() = RepositoryModule.quizRepository
    private val learn get() = RepositoryModule.learnRepository
    private lateinit var db: AppDatabase

    /**
     * Ids in the order the server lists them; the first test checks that order.
     */
    private val serverIds = listOf("ctet_p1_dec24", "ctet_p2_dec24", "mahatet_p1_nov24", "ts_cdp_02", "ts_mahatet_math_01")

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        RepositoryModule.initialize(context)
        db = DatabaseModule.getInstance(context)
    }

    @Test
    fun examListsComeFromServerAndAreCached() = runBlocking {
        val exams = quizzes.getAvailableExams()
        assertEquals(serverIds, exams.map { it.id })
        assertEquals(ExamType.TEST_SERIES, exams.single { it.id == "ts_cdp_02" }.type)
        assertEquals(ExamCategory.MAHA_TET, exams.single { it.id == "mahatet_p1_nov24" }.category)
        assertEquals(serverIds.toSet(), db.examDao().getAllExams().map { it.id }.toSet())
    }

    @Test
    fun studyPostsComeFromServerAndAreCached() = runBlocking {
        val list = learn.getBlogPosts("cdp")!!
        assertEquals("Child Development & Pedagogy", list.title)
        assertEquals(listOf("cdp_piaget", "cdp_vygotsky", "cdp_inclusive"), list.posts.map { it.id })
        assertTrue(list.posts[0].url.startsWith(app.server.baseUrl))
        assertEquals(3, db.learnDao().getPostsForSubject("cdp").size)
    }

    @Test
    fun examQuestionsAreDecryptedStoredEncryptedAndReadBackOffline() = runBlocking {
        // Loading the exam list first gives the repository this exam's metadata, such as its file
        // name and title.
        quizzes.getAvailableExams()
        val quiz = quizzes.getFullPracticeExam("ctet_p1_dec24")
        assertEquals("CTET Paper 1 (Dec 2024)", quiz.title)
        // Indexes count from 0, so index 1 of the first question is "Red".
        assertEquals(listOf(1, 1, 2), quiz.questions.map { it.correctIndex })
        assertEquals("Red", quiz.questions[0].options[1])

        val stored = db.quizDao().getQuizById("ctet_p1_dec24")!!
        // The Room row holds the questions encrypted with the local key: a question's text only
        // appears after decryptLocal.
        assertFalse(stored.encryptedQuestionsJson.contains("primary colour"))
        assertTrue(EncryptionHelper.decryptLocal(stored.encryptedQuestionsJson).contains("Which planet is closest to the Sun?"))

        app.server.stop()
        val again = quizzes.getFullPracticeExam("ctet_p1_dec24")
        assertEquals(quiz.questions, again.questions)
        assertEquals(quiz.title, again.title)
    }

    @Test
    fun articleIsCleanedAndItsQuizCached() = runBlocking {
        val post = learn.getBlogPosts("cdp")!!.posts.first { it.id == "cdp_piaget" }
        // Returns the cleaned HTML and also caches the quiz found in the page, under the post id
        // plus _quiz.
        val html = learn.loadAndCacheContent(post.id, post.url, post.title)!!
        assertTrue(html.contains("<h1>Piaget"))
        assertTrue(html.contains("Jean Piaget described four stages"))
        assertFalse(html.contains("<script") || html.contains("tracker") || html.contains("<nav"))

        assertTrue(quizzes.isQuizCached("cdp_piaget_quiz"))
        val quiz = quizzes.getFullPracticeExam("cdp_piaget_quiz")
        assertEquals(post.title, quiz.title) // the generic "Quiz" title gives way to the post's
        assertEquals(listOf(2, 1, 0), quiz.questions.map { it.correctIndex })
    }

    @Test
    fun serverDownServesRoomCache() = runBlocking {
        quizzes.getAvailableExams()
        learn.getBlogPosts("cdp")
        app.server.stop()

        assertEquals(serverIds.toSet(), quizzes.getAvailableExams().map { it.id }.toSet())
        val cached = learn.getBlogPosts("cdp")!!
        assertEquals(setOf("cdp_piaget", "cdp_vygotsky", "cdp_inclusive"), cached.posts.map { it.id }.toSet())
        assertNull(learn.getBlogPosts("cdpm")) // never fetched, nothing cached
    }

    @Test
    fun serverDownWithNothingCachedFallsBackToConfigAndPlaceholder() = runBlocking {
        app.server.stop()
        // With no server and an empty cache, the list is ExamConfig's own.
        assertEquals(ExamConfig.availableExams, quizzes.getAvailableExams())

        val placeholder = quizzes.getFullPracticeExam("paper1_jan24_v4")
        // An exam that cannot be fetched gets a 150-question placeholder, which is then cached
        // like a real exam.
        assertEquals(150, placeholder.questions.size)
        assertEquals("CTET Paper 1 (Jan 2024)", placeholder.title)
        assertTrue(quizzes.isQuizCached("paper1_jan24_v4"))

        // An article quiz is never replaced by a placeholder.
        assertTrue(quizzes.getFullPracticeExam("cdp_piaget_quiz").questions.isEmpty())
        assertFalse(quizzes.isQuizCached("cdp_piaget_quiz"))

        // A cached placeholder does not hide the real file once a server answers again.
        assertEquals(150, quizzes.getFullPracticeExam("ctet_p1_dec24").questions.size)
        // A fresh server starts on a new port and start() points the app at it. Once the list is
        // reloaded, the real three-question file replaces the placeholder.
        val back = ContentServer(File("stubs/content")).start()
        try {
            quizzes.getAvailableExams()
            assertEquals(3, quizzes.getFullPracticeExam("ctet_p1_dec24").questions.size)
        } finally {
            back.stop()
        }
    }

    @Test
    fun pageWithoutQuizStillGivesArticle() = runBlocking {
        val url = "${app.server.baseUrl}/articles/inclusive.html"
        val html = learn.loadAndCacheContent("cdp_inclusive", url, "Inclusive Education")!!
        assertTrue(html.contains("all children learn together"))
        assertFalse(quizzes.isQuizCached("cdp_inclusive_quiz"))

        // A page the server answers with 404 gives null.
        assertNull(learn.loadAndCacheContent("cdp_missing", "${app.server.baseUrl}/articles/missing.html", "Missing"))
        app.server.stop()
        // Once the server is down, the same article gives null, even though it was fetched a
        // moment ago.
        assertNull(learn.loadAndCacheContent("cdp_inclusive", url, "Inclusive Education"))
    }

    @Test
    fun resultsGiveOneHistoryRowPerQuiz() = runBlocking {
        quizzes.getAvailableExams()
        quizzes.getFullPracticeExam("ctet_p1_dec24")
        quizzes.saveQuizResult("ctet_p1_dec24", 2, 3, mapOf(0 to 1, 1 to 1))
        // The short pauses give each save a later time, so latest-first order is well defined.
        Thread.sleep(5)
        quizzes.saveQuizResult("ts_cdp_02", 1, 2, mapOf(0 to 0))
        Thread.sleep(5)
        quizzes.saveQuizResult("ctet_p1_dec24", 1, 3, mapOf(2 to 0))

        val history = quizzes.history.first()
        assertEquals(listOf("ctet_p1_dec24", "ts_cdp_02"), history.map { it.quizId }) // latest first
        val row = history[0]
        assertEquals("CTET Paper 1 (Dec 2024)", row.title)
        // History shows the better of the two attempts (2 over 1), while its resultId points at
        // the latest attempt.
        assertEquals(2, row.score) // best
        val latest = quizzes.getResult(row.resultId)!!
        assertEquals(1, latest.score) // the review opens the latest attempt
        // Answers are stored as JSON, with the question index as a string key.
        assertEquals("{\"2\":0}", latest.answersJson)
        // ts_cdp_02 was never loaded, so its row has no title to take.
        assertEquals("Unknown Quiz", history[1].title)
        assertEquals("2/3", quizzes.getBestScore("ctet_p1_dec24"))
        assertEquals(setOf("ctet_p1_dec24", "ts_cdp_02"), quizzes.getCompletedQuizIds().toSet())
    }
}
