/*
 * Drives the quiz and result screens on MainActivity under Robolectric. open() swaps the
 * activity's content for AppNavigation on a controller this class keeps, waits for Home to refill
 * the exam list, then navigates straight to a quiz route. Tests answer by clicking options and
 * palette tiles, confirm Submit through its dialog, then check the result screen, the read-only
 * review and the quiz repository's history rows. The QuizViewModel comes from the quiz's back
 * stack entry, so assertions read the same state the screen shows, and the timer test moves the
 * main looper's clock by hand.
 */
package com.nordavo.ctetmitra

import android.net.Uri
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import com.nordavo.ctetmitra.ui.navigation.AppNavigation
import com.nordavo.ctetmitra.ui.screens.home.HomeViewModel
import com.nordavo.ctetmitra.ui.screens.quiz.QuizViewModel
import com.nordavo.ctetmitra.ui.theme.CTETMitraTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Jobs 8 (take a quiz) and 9 (result). The exam tabs stay behind the licence gate, so the quiz
 * route is opened directly on MainActivity's AppNavigation, with a nav controller held here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class QuizTest {
    private val app = AppRule()
    private val rule = createAndroidComposeRule<MainActivity>()

    /**
     * AppRule wraps the compose rule, so its setup runs before the activity starts and its
     * teardown runs after the activity closes.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(app).around(rule)

    private val quizzes get() = RepositoryModule.quizRepository
    /**
     * Assigned inside setContent by open(), so every helper that reads the back stack must run
     * after open().
     */
    private lateinit var nav: NavHostController

    private fun open(route: String) {
        rule.runOnUiThread {
            rule.activity.setContent { nav = rememberNavController(); CTETMitraTheme { AppNavigation(nav) } }
        }
        rule.waitForIdle()
        // The new Home's own exam load clears and refills the cached exam list: wait for it, so
        // the quiz route finds the exam's metadata (filename, title).
        val home = ViewModelProvider(nav.currentBackStackEntry!!)[HomeViewModel::class.java]
        // Polls at most 100 times, 100 ms apart, pumping the UI thread each round. After about 10
        // seconds the loop simply ends and navigation goes ahead.
        for (i in 0 until 100) { if (home.exams.value.isNotEmpty()) break; Thread.sleep(100); rule.waitForIdle() }
        rule.runOnUiThread { nav.navigate(route) }
        rule.waitForIdle()
    }

    private fun openExam(): QuizViewModel {
        open("quiz/ctet_p1_dec24?category=CTET")
        // Waiting for the first question before asking for the view model means the exam's three
        // questions have loaded.
        waitFor("Question 1 of 3")
        return ViewModelProvider(nav.currentBackStackEntry!!)[QuizViewModel::class.java]
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun submit() {
        rule.onNodeWithText("Submit").performClick()
        // The first Submit opens a confirmation dialog; the ancestor filter picks the dialog's own
        // Submit rather than the screen's button.
        rule.onNode(hasText("Submit") and hasAnyAncestor(isDialog())).performClick()
    }

    private fun history() = runBlocking { quizzes.history.first() }

    @Test
    fun takeQuizAndSeeResult() {
        openExam()
        rule.onNodeWithText("CTET Paper 1 (Dec 2024)").assertExists()
        rule.onNodeWithText("Red").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("56").performClick()
        rule.onNodeWithText("3").performClick() // palette jump
        rule.onNodeWithText("Venus").performClick()
        submit()
        waitFor("2 / 3")
        // Two right out of three shows as 66%, so the percentage is cut down, not rounded to 67.
        rule.onNodeWithText("66%").assertExists()

        // single() also fails the test if the submit wrote more than one history row.
        val row = history().single()
        assertEquals(listOf("ctet_p1_dec24", 2, 3, "CTET"), listOf(row.quizId, row.score, row.totalQuestions, row.category))

        rule.onNodeWithText("Review Answers").performClick()
        waitFor("Score: 2 / 3")
        listOf("Your answer: Red", "Your answer: 56", "Your answer: Venus", "Correct answer: Mercury").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        // Read-only: no options to change, no second submit, and no new result page.
        assertFalse(shown("Clear") || shown("Submit") || shown("2 / 3"))
        // Review stays on the quiz route rather than moving to a result destination.
        assertTrue(nav.currentDestination!!.route!!.startsWith("quiz/"))
    }

    @Test
    fun articleQuizLoadsFromCacheAndResultGoesHome() {
        val post = runBlocking {
            val post = RepositoryModule.learnRepository.getBlogPosts("cdp")!!.posts.first { it.id == "cdp_piaget" }
            RepositoryModule.learnRepository.loadAndCacheContent(post.id, post.url, post.title)
            post
        }
        app.server.stop() // the quiz must now come from the Room cache
        open("quiz/${post.id}_quiz?title=${Uri.encode(post.title)}")
        waitFor("Question 1 of 3")
        rule.onNodeWithText(post.title).assertExists()
        rule.onNodeWithText("Four").assertExists()

        // Nothing answered: every question counts as wrong.
        submit()
        waitFor("0 / 3")
        rule.onNodeWithText("Back to Home").performClick()
        waitFor("PYQ")
        rule.onNodeWithText("History").assertExists()
        assertEquals("home", nav.currentDestination?.route)
        // Back to Home clears the back stack, so home is the only entry left.
        assertEquals(null, nav.previousBackStackEntry)
        assertEquals(0, history().single().score)
    }

    @Test
    fun timerAnswersAndSubmitRules() {
        val quiz = openExam()
        val looper = shadowOf(Looper.getMainLooper())

        // The countdown waits for the first interaction.
        looper.idleFor(Duration.ofMinutes(5))
        rule.waitForIdle()
        assertFalse(quiz.isSubmitted.value)
        // This exam allows three minutes, and the clock still reads the full time after five idle
        // minutes.
        rule.onNodeWithText("00:03:00").assertExists()

        rule.onNodeWithText("Red").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNodeWithText("56").performClick()
        rule.onNodeWithText("Clear").performClick()
        // The map goes from question index to option index. Question 0 keeps option 1 (Red), while
        // question 1's cleared 56 leaves no entry.
        assertEquals(mapOf(0 to 1), quiz.userAnswers.value)
        // The cleared and the unanswered question both count as wrong.
        assertEquals(1 to 3, quiz.calculateScore())

        looper.idleFor(Duration.ofSeconds(60))
        // One minute after the first tap, about 180 s − 60 s = 120 000 ms are left; the range
        // allows for scheduling slack.
        assertTrue(quiz.timeLeftMillis.value in 100_000L..130_000L)
        assertFalse(quiz.isSubmitted.value)

        // At zero the quiz submits itself and the result is stored.
        looper.idleFor(Duration.ofSeconds(125))
        // The next 125 s pass the roughly 120 s still left, so the timer reaches zero and submits.
        assertTrue(quiz.isSubmitted.value)
        waitFor("1 / 3")
        assertEquals(1, history().single().score)

        // After submit the answers can't change.
        quiz.selectOption(1, 1)
        quiz.selectOption(0, 2)
        quiz.clearSelection(0)
        quiz.toggleMarkForReview(2)
        assertEquals(mapOf(0 to 1), quiz.userAnswers.value)
        assertEquals(emptySet<Int>(), quiz.markedForReview.value)
        assertEquals(1 to 3, quiz.calculateScore())
    }
}
