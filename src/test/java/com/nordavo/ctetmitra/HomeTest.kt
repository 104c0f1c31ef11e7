/*
 * Drives Home through MainActivity under Robolectric and checks what it shows against the content
 * that AppRule's server serves, plus the fallback when that server is down. Each class chains
 * AppRule outermost, so the singletons are cleared and the server is up or stopped before the
 * activity launches; HomeTest puts a seeding rule between them so quiz rows already exist at
 * launch. Content arrives asynchronously, so the helpers poll the semantics tree for a text rather
 * than asserting at once. Most checks switch the exam category from the top bar and then confirm
 * that each tab's list, progress bar or history row follows it.
 */
package com.nordavo.ctetmitra

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.nordavo.ctetmitra.data.model.Question
import com.nordavo.ctetmitra.data.model.Quiz
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.abs

/**
 * A star projection for the rule's first type argument, so these helpers apply to any compose rule
 * that launches MainActivity.
 */
private typealias HomeRule = AndroidComposeTestRule<*, MainActivity>

/**
 * Polls the merged tree until some node shows exactly this text; waitUntil throws once the 10
 * seconds pass without a match.
 */
private fun HomeRule.waitFor(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/**
 * Checks once, with no waiting, so a negative check right after a waitFor only proves the text is
 * absent at that moment.
 */
private fun HomeRule.shows(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

// The top bar's selector, then the menu item.
private fun HomeRule.selectCategory(from: String, to: String) {
    // onNodeWithText fails unless exactly one node matches, so the current label must appear only
    // once on screen.
    onNodeWithText(from).performClick()
    onNodeWithText(to).performClick()
    // Lets the recomposition that follows the pick settle before the caller starts waiting for the
    // new content.
    waitForIdle()
}

/** Jobs 1, 2, 3, 7, 10, 14, 15: Home through MainActivity with the content server up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class HomeTest {
    /**
     * Must stay outermost: it clears the singletons that the seed rule then rebuilds.
     */
    private val app = AppRule()

    // Before launch: the CDP Piaget post's quiz, taken twice (best 2/2 first, then 1/2).
    private val seed = object : ExternalResource() {
        // Runs after AppRule and before the activity rule, so the quiz and both results are stored
        // before Home first reads them.
        override fun before() {
            // AppRule has cleared the database field, so the module is set up again here on this
            // test's application.
            RepositoryModule.initialize(ApplicationProvider.getApplicationContext())
            val repo = RepositoryModule.quizRepository
            // The first attempt answers 0→1 and 1→0 with score 2 of 2, the second answers 0→0 and
            // 1→0 with score 1 of 2.
            val questions = listOf(Question("Sky?", listOf("Red", "Blue"), 1), Question("Grass?", listOf("Green", "Pink"), 0))
            runBlocking {
                // The id's text before the first "_" is "cdp", the subject key that
                // StringSearch.themeKeyOf yields for it.
                repo.saveQuizToDb(Quiz("cdp_piaget_quiz", "Piaget Quiz", 5, questions))
                repo.saveQuizResult("cdp_piaget_quiz", 2, 2, mapOf(0 to 1, 1 to 0))
                // Puts the two saves at distinct times; historyShowsBestScoreAndOpensReview
                // expects this later 1/2 attempt as the latest one.
                Thread.sleep(20)
                repo.saveQuizResult("cdp_piaget_quiz", 1, 2, mapOf(0 to 0, 1 to 0))
            }
        }
    }
    private val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Order matters: reversing seed and rule would launch the activity before the quiz rows exist.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(app).around(seed).around(rule)

    @Test
    fun start() {
        // Waiting for the module count first means the category's study data has loaded before the
        // header checks run.
        rule.waitFor("2 Modules") // cdpm card, from learn_cdpm.json
        // The top bar shows the app title and the current category, which starts as MAHA TET.
        assertTrue(rule.shows("CTET Mitra") && rule.shows("MAHA TET"))
        rule.onNodeWithContentDescription("Menu").assertIsDisplayed()
        rule.onNodeWithContentDescription("Notifications").assertIsDisplayed()
        listOf("Study", "PYQ", "Test Series", "History").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun examCategoryFiltersEveryTab() {
        rule.onNodeWithText("PYQ").performClick()
        rule.waitFor("Maha TET Paper 1 (Nov 2024)")
        // The PYQ list starts filtered to MAHA TET, so the CTET paper must be missing.
        assertFalse(rule.shows("CTET Paper 1 (Dec 2024)"))

        // The first argument is the label the selector shows now; the second is the menu item to
        // pick.
        rule.selectCategory("MAHA TET", "CTET")
        rule.waitFor("CTET Paper 1 (Dec 2024)")
        assertFalse(rule.shows("Maha TET Paper 1 (Nov 2024)"))

        // The category chosen on PYQ still applies after changing tabs, so Test Series and Study
        // lists are filtered by CTET without picking it again.
        rule.onNodeWithText("Test Series").performClick()
        rule.waitFor("CDP Test Series 02")
        assertFalse(rule.shows("Maha TET Maths Test 01"))

        rule.onNodeWithText("Study").performClick()
        // CTET shows 3 modules where MAHA TET shows 2, so the old count must be gone.
        rule.waitFor("3 Modules")
        rule.onNodeWithText("बालमनोविज्ञान एवं शिक्षाशास्त्र (CDP)").assertIsDisplayed()
        assertFalse(rule.shows("2 Modules"))
    }

    @Test
    fun studyProgressCountsCompletedQuizzes() {
        rule.selectCategory("MAHA TET", "CTET")
        rule.waitFor("3 Modules")
        // One of CDP's three posts has a stored result; no other subject has any.
        fun progress() = rule.onAllNodes(SemanticsMatcher("progress bar") { it.config.contains(SemanticsProperties.ProgressBarRangeInfo) }, true)
            .fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)!!.current }.filter { it > 0f }
        // Progress is computed after results load, so it is polled rather than read once.
        rule.waitUntil(10_000) { progress().isNotEmpty() }
        val shown = progress()
        // CDP has three posts and only the seeded quiz has a result, so exactly one bar is
        // non-zero, at 1/3 ≈ 0.333, within 0.001.
        assertTrue("non-zero progress: $shown", shown.size == 1 && abs(shown[0] - 1f / 3) < 0.001f)
    }

    @Test
    fun historyShowsBestScoreAndOpensReview() {
        rule.onNodeWithText("History").performClick()
        // History follows the category too; the seeded quiz is a CTET one, so MAHA TET shows the
        // empty message.
        rule.waitFor("No quiz history yet") // the quiz is a CTET one
        rule.selectCategory("MAHA TET", "CTET")
        rule.waitFor("Piaget Quiz")
        // Two stored attempts give a single row, which shows the best score rather than the
        // latest.
        rule.onAllNodesWithText("Piaget Quiz").assertCountEquals(1)
        rule.onNodeWithText("Best: 2/2").assertIsDisplayed()

        rule.onNodeWithText("Piaget Quiz").performClick()
        rule.waitFor("Detailed Review")
        // The review opens on the latest attempt, not the best one, and has no Submit button
        // because it is read-only.
        rule.onNodeWithText("Score: 1 / 2").assertIsDisplayed() // the latest attempt
        assertFalse(rule.shows("Submit"))
    }

    @Test
    fun drawerOpensAboutNotificationsAndActivate() {
        rule.waitForIdle()
        // The drawer starts closed, so its About item is not on screen yet.
        rule.onNodeWithText("About").assertIsNotDisplayed()
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("About").assertIsDisplayed().performClick()
        rule.waitFor("Version 1.0")
        rule.onNodeWithContentDescription("Back").performClick()
        // Back returns to Home, whose tab labels reappear.
        rule.waitFor("Study")
        assertFalse(rule.shows("Version 1.0"))

        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Notifications").performClick()
        // The Notifications screen is recognised by its mark-all action.
        rule.onNodeWithContentDescription("Mark all read").assertIsDisplayed()
        rule.onNodeWithContentDescription("Back").performClick()

        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Activate").performClick()
        rule.waitFor("Mitra Premium Dashboard")
    }
}

/** Job 7's last fallback: server down and nothing cached, so the lists come from ExamConfig. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class HomeOfflineTest {
    /**
     * AppRule starts the server and stops it at once, so every request made after launch fails.
     */
    private val app = AppRule(online = false)
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(app).around(rule)

    @Test
    fun examListsFallBackToExamConfig() {
        // No list is shown until the category is switched, because the CTET fallback entries are
        // the ones this test expects.
        rule.selectCategory("MAHA TET", "CTET")
        rule.onNodeWithText("PYQ").performClick()
        rule.waitFor("CTET Paper 1 (Jan 2024)")
        // Neither the MAHA TET sample entry nor the server's CTET paper may show: only the
        // fallback CTET entries.
        assertFalse(rule.shows("Maha TET Paper 1 (Sample)") || rule.shows("CTET Paper 1 (Dec 2024)"))
        rule.onNodeWithText("Test Series").performClick()
        // The Test Series tab falls back the same way.
        rule.waitFor("CDP Test Series 01")
    }
}
