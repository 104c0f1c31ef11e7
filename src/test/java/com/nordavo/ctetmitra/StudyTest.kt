/*
 * Walks MainActivity's study screens by tapping labels, from the exam choice through the CTET CDP
 * subject to a topic and its article, and checks each screen against what the content server
 * sends. Stopping the server partway shows that the topic list is then read from Room. Article
 * HTML is read from the WebView through Robolectric's shadow, and shares and browser opens are
 * read back as the activity's started intents. Two tests skip the UI: one drives LearnViewModel
 * directly, and one checks TtsUtils's chunking, language detection and text cleanup.
 */
package com.nordavo.ctetmitra

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import com.nordavo.ctetmitra.ui.screens.home.LearnViewModel
import com.nordavo.ctetmitra.utils.TtsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** Jobs 4 (topic list), 5 (article) and 6 (read aloud), from MainActivity's CTET study grid. */
@RunWith(RobolectricTestRunner::class)
class StudyTest {
    private val app = AppRule()
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(app).around(rule)

    /**
     * Topic titles in list order; the second contains a % for the route test below.
     */
    private val posts = listOf("Piaget's Stages of Development", "Vygotsky and the ZPD (10% of the CDP paper)", "Inclusive Education")

    /**
     * Matches text or content description in the unmerged tree, so both icon buttons (found by
     * description) and labels kept out of the merged tree are found.
     */
    private fun nodes(label: String) = rule.onAllNodes(hasText(label) or hasContentDescription(label), useUnmergedTree = true)

    private fun shown(label: String) = nodes(label).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(label: String) = rule.waitUntil(10_000) { shown(label) }

    private fun tap(label: String) {
        waitFor(label)
        nodes(label)[0].performClick()
        rule.waitForIdle()
    }

    private fun openCdp() {
        tap("MAHA TET")
        tap("CTET")
        tap("बालमनोविज्ञान एवं शिक्षाशास्त्र (CDP)")
    }

    private fun findWebView(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    /** Opens Piaget's article and waits until its fetched page is in the WebView; returns that HTML. */
    private fun openArticle(): String {
        openCdp()
        tap(posts[0])
        var html: String? = null
        rule.waitUntil(10_000) {
            val data = findWebView(rule.activity.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL }
            // Any load without the article's body text is skipped, so only the fetched page ends
            // the wait.
            html = data?.data?.takeIf { "Jean Piaget described four stages" in it }
            html != null
        }
        return html!!
    }

    @Test
    fun topicListFromServerThenFromRoomOffline() {
        openCdp()
        posts.forEach { waitFor(it) }
        tap("Back")
        // With the server down, the second open of the subject can only use what the first open
        // stored.
        app.server.stop()
        tap("बालमनोविज्ञान एवं शिक्षाशास्त्र (CDP)")
        // A failed fetch with nothing cached would show "No topics available".
        posts.forEach { waitFor(it) }
        assertFalse(shown("No topics available"))
    }

    @Test
    fun articleShowsCleanedPageSharesAndStartsItsQuiz() {
        val html = openArticle()
        assertFalse("tracker script left in", "tracker" in html)
        assertFalse("quiz JSON left in", "How many stages" in html)
        assertEquals("file:///android_asset/", shadowOf(findWebView(rule.activity.window.decorView)).lastLoadDataWithBaseURL.baseUrl)

        val url = app.server.baseUrl + "/articles/piaget.html"
        val activity = shadowOf(rule.activity)
        tap("More"); tap("Share")
        val chooser = activity.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(url))
        tap("More"); tap("Open in browser")
        val view = activity.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(url, view.dataString)

        // Material3 hides the extended FAB's label from the merged tree, hence the unmerged lookups.
        tap("Start Quiz")
        waitFor("Question 1 of 3")
        waitFor("Two")
    }

    @Test
    fun quizStartsFromAnArticleWhoseTitleHasAPercentSign() {
        openCdp()
        // The % in this title has to survive being put into the quiz route; the quiz then opens
        // with its two questions.
        tap(posts[1])
        tap("Start Quiz")
        waitFor("Question 1 of 2")
        waitFor("Zone of proximal development")
    }

    @Test
    fun onlyTheLatestSubjectSelectionSetsThePosts() {
        val learn = LearnViewModel()
        rule.runOnUiThread { learn.loadSubjectPosts("cdpm") }
        // The view model's loads resume on the main looper, which only waitForIdle runs here.
        for (i in 0 until 100) { if (learn.posts.value.isNotEmpty()) break; Thread.sleep(100); rule.waitForIdle() }
        val cdpm = learn.posts.value
        // cdp is fetched while cdpm, chosen next, comes from the cache; cdp's answer arrives last.
        rule.runOnUiThread { learn.loadSubjectPosts("cdp"); learn.loadSubjectPosts("cdpm") }
        // Waits about two seconds, pumping the main looper each round, so that both loads finish.
        repeat(20) { Thread.sleep(100); rule.waitForIdle() }
        // cdpm was chosen last, so its posts stand even though cdp's answer came later, and
        // loading has ended.
        assertEquals(cdpm, learn.posts.value)
        assertFalse(learn.isLoading.value)
    }

    @Test
    fun readAloudSpeaksPausesResumesChangesSpeedAndStops() {
        // The expected chunks come from the same TtsUtils calls with a 300-character limit, and
        // the article must be long enough to give at least two.
        val chunks = TtsUtils.chunkText(TtsUtils.normalizeForSpeech(openArticle()), 300)
        assertTrue(chunks.size >= 2)
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        val engine = shadowOf(tts)

        // No voice for the article's language: the setup prompt, nothing spoken.
        tap("Read Aloud")
        waitFor("Speech Feature Setup")
        assertTrue(engine.spokenTextList.isEmpty())
        tap("Cancel")

        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        // Robolectric's engine reports every utterance started and done at once; a real one takes
        // seconds per chunk. The app's listener is kept and driven by hand below.
        val appListener = engine.utteranceProgressListener
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(id: String?) {}
            override fun onDone(id: String?) {}
            @Deprecated("Deprecated in Java")
            override fun onError(id: String?) {}
        })
        tap("Read Aloud")
        waitFor("Pause")
        assertEquals(Locale.ENGLISH, engine.currentLanguage)
        assertEquals(chunks, engine.spokenTextList)
        assertEquals(TextToSpeech.QUEUE_ADD, engine.queueMode)
        val spoken = chunks.joinToString(" ")
        assertTrue("Jean Piaget described four stages" in spoken && "tracker" !in spoken && "How many stages" !in spoken)

        // Pause while chunk 1 plays; Play re-queues from chunk 1, flushing.
        rule.runOnUiThread { appListener.onStart("ArticleTTS_Chunk_1") }
        tap("Pause")
        waitFor("Play")
        assertTrue(engine.isStopped)
        tap("Play")
        waitFor("Pause")
        // The spoken list now holds the first round plus chunks 1 onward again.
        assertEquals(chunks + chunks.drop(1), engine.spokenTextList)
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine.queueMode)

        // Speed 1.0 -> 1.25: running speech restarts from the current chunk at the new rate.
        tap("1.0x")
        waitFor("1.25x")
        // TextToSpeech keeps the speech rate in its private parameter bundle as a percentage, so
        // 1.25 reads back as 125.
        val params = TextToSpeech::class.java.getDeclaredField("mParams").apply { isAccessible = true }.get(tts) as Bundle
        assertEquals(125, params.getInt("rate"))
        // The rate change requeues from chunk 1, the one last started.
        assertEquals(chunks + chunks.drop(1) + chunks.drop(1), engine.spokenTextList)

        // The last chunk done ends speaking, the controls stay; Stop hides them.
        rule.runOnUiThread { appListener.onDone("ArticleTTS_Chunk_${chunks.size - 1}") }
        waitFor("Play")
        tap("Stop")
        rule.waitUntil(5_000) { !shown("Stop") && !shown("Play") && !shown("1.25x") }
        assertTrue(engine.isStopped)
    }

    @Test
    fun speechRules() {
        val ws = Regex("\\s+")
        // The Devanagari danda ends a sentence just as . and ? do, so each sentence here becomes
        // its own chunk.
        assertEquals(
            listOf("बच्चे खेल से सीखते हैं।", "Piaget described four stages.", "Is play work?"),
            TtsUtils.chunkText("बच्चे खेल से सीखते हैं। Piaget described four stages. Is play work?", 40),
        )
        val long = (1..40).joinToString(" ") { "word$it" } // one 270-character sentence, no stop
        val words = long.split(" ").toSet()
        // The 270-character sentence is broken only at spaces: every piece is at most 60
        // characters long and made of whole words.
        TtsUtils.chunkText(long, 60).forEach { chunk -> assertTrue(chunk, chunk.length <= 60 && chunk.split(" ").all { it in words }) }
        val text = "Children learn by doing! Is play work? बच्चे खेल से सीखते हैं। $long. Last one."
        val chunks = TtsUtils.chunkText(text, 60)
        assertTrue(chunks.all { it.length <= 60 })
        // Joining the chunks gives back the same words in the same order, so nothing is lost or
        // split.
        assertEquals(text.split(ws), chunks.joinToString(" ").split(ws))
        // A word longer than the limit is cut into limit-sized pieces: 10 letters at a limit of 4
        // give pieces of 4, 4 and 2.
        assertEquals(listOf("abcd", "efgh", "ij"), TtsUtils.chunkText("abcdefghij", 4))
        assertTrue(TtsUtils.chunkText("   ", 10).isEmpty())

        // Text with Devanagari gives Hindi even beside a Latin name; Latin-only text and empty
        // text give English.
        assertEquals("hi", TtsUtils.detectLanguage("Piaget का सिद्धांत").language)
        assertEquals(Locale.ENGLISH, TtsUtils.detectLanguage("Piaget's theory"))
        assertEquals(Locale.ENGLISH, TtsUtils.detectLanguage(""))

        // Tags are removed, script and style go along with their contents, named and numeric
        // entities are decoded (&#2325; becomes क), and the newline becomes one space.
        assertEquals(
            "Tom & Jerry <3 café क",
            TtsUtils.normalizeForSpeech("<h1>Tom &amp; Jerry</h1>\n<p>&lt;3 <b>caf&eacute;</b> &#2325;</p><script>track()</script><style>p{}</style>"),
        )
    }
}
