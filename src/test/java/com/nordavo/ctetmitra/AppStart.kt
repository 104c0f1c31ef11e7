package com.nordavo.ctetmitra

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.util.Locale

/**
 * The start: MainActivity launched under Robolectric (the host) with the content server from
 * stubs/ running and the app pointed at it, on a host whose speech engine has English and Hindi
 * voices. -Dapp.steps="PYQ;Notifications" taps, in order, the node showing that text or content
 * description (a clickable one first, one in a dialog before others; "Label=value" types into
 * that field). Then the screen is saved to target/start-screen.png, and the text on it and what
 * was read aloud are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class AppStart {
    private val app = AppRule(online = System.getProperty("app.offline") == null)
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(app).around(rule)

    private fun settle() = repeat(20) { Thread.sleep(100); rule.waitForIdle() }

    @Test
    fun start() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        ShadowTextToSpeech.addLanguageAvailability(Locale("hi", "IN"))
        settle()
        System.getProperty("app.steps").orEmpty().split(";").filter { it.isNotBlank() }.forEach { step ->
            println("== step: $step")
            if ("=" in step) {
                val (label, value) = step.split("=", limit = 2)
                rule.onAllNodes(hasSetTextAction() and hasText(label, substring = true))[0].performTextInput(value)
            } else {
                val target = hasText(step) or hasContentDescription(step)
                // Merged nodes first (clickable, in a dialog before others); a label that a
                // component hides from the merged tree is tapped through its own node.
                val candidates = listOf(
                    rule.onAllNodes(target and hasClickAction() and hasAnyAncestor(isDialog())),
                    rule.onAllNodes(target and hasClickAction()),
                    rule.onAllNodes(target),
                    rule.onAllNodes(target, useUnmergedTree = true)
                )
                candidates.first { it.fetchSemanticsNodes().isNotEmpty() }[0].performClick()
            }
            settle()
        }
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen saved to target/start-screen.png; text on it:")
        rule.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true).fetchSemanticsNodes().forEach { node ->
            val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
            val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            if (!text.isNullOrBlank()) println(text)
            if (!description.isNullOrBlank()) println("[$description]")
        }
        ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { tts ->
            shadowOf(tts).spokenTextList.forEach { println("== read aloud: $it") }
        }
    }
}
