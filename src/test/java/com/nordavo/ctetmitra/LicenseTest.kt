/*
 * Exercises the licence and account flows while the licence server cannot be reached, so every
 * network call fails and only the app's error handling and its local state are checked. The UI
 * tests reach the premium dashboard through the drawer or through a locked exam row;
 * activationStaysFreeAndKeepsTheInstallation instead calls LicenseManager directly and then reads
 * the raw preferences file that its encrypted preferences write. The field and button helpers
 * combine matchers so that a label that also appears as plain text still resolves to one node.
 */
package com.nordavo.ctetmitra

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.nordavo.ctetmitra.utils.LicenseManager
import com.nordavo.ctetmitra.utils.LicenseState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Account and activation (jobs 12 and 13) and the licence gate of the exam lists. The licence
 * server is unreachable, so every call to it is refused and the app's own error paths run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class LicenseTest {
    private val app = AppRule()
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(app).around(rule)

    // A refusal names the host the app tried (unknown host, or failed to connect).
    private val refusal = hasText("license-server.example", substring = true)

    /**
     * Allows 20 seconds, twice Home's wait, for the failed network calls to come back as errors.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * onNode needs exactly one match; requiring a set-text action keeps the field apart from any
     * plain text with the same label.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    /**
     * Requires a click action so the "Sign In" button is chosen over a heading with the same
     * words.
     */
    private fun button(text: String) = rule.onNode(hasClickAction() and hasText(text))

    @Test
    fun accountSignInAndRegisterShowTheRefusal() {
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Activate").performClick()
        waitForText("Mitra Premium Dashboard")
        rule.onNodeWithText("Free Tier").assertExists()
        rule.onNodeWithText("Sign In or Register").performClick()
        waitForText("Email Address")

        // Blank fields never reach the server
        button("Sign In").performClick()
        // Blank input is rejected on the device, with no request sent.
        rule.onNodeWithText("Please fill in all fields").assertExists()

        field("Email Address").performTextInput("teacher@example.com")
        field("Password").performTextInput("secret123")
        button("Sign In").performClick()
        // The refusal text appears only after a request has really been attempted and has failed.
        rule.waitUntil(20_000) { rule.onAllNodes(refusal).fetchSemanticsNodes().isNotEmpty() }
        // The validation message is replaced by the refusal, not shown together with it.
        rule.onNodeWithText("Please fill in all fields").assertDoesNotExist()

        // Switching mode clears the error; registering is refused the same way and stays here
        rule.onNodeWithText("Don't have an account? Register").performClick()
        // Checked straight after the switch, before waiting for the register form, because the
        // error must already be gone.
        rule.onNode(refusal).assertDoesNotExist()
        waitForText("Create Account")
        button("Register").performClick()
        rule.waitUntil(20_000) { rule.onAllNodes(refusal).fetchSemanticsNodes().isNotEmpty() }
        // A failed registration leaves the user on the registration form.
        rule.onNodeWithText("Create Account").assertExists()
        // Neither failure left a session behind.
        assertFalse(LicenseManager.getInstance(rule.activity).isLoggedIn)
    }

    @Test
    fun activationStaysFreeAndKeepsTheInstallation() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = LicenseManager.getInstance(context)
        assertEquals(LicenseState.FREE, manager.licenseState.value)
        assertFalse(manager.isLoggedIn)
        // With no server, online verification gives null rather than throwing, and the token
        // request gives a failed Result.
        assertNull(manager.verifyLicenseOnline())
        assertTrue(manager.getSsoToken().isFailure)

        assertTrue(manager.login("teacher@example.com", "secret123").isFailure)
        assertTrue(manager.register("teacher@example.com", "secret123", "Asha", "").isFailure)
        assertFalse(manager.isLoggedIn)
        assertNull(manager.userProfile)
        // The tier stays "free" after both refused calls.
        assertEquals("free", manager.licenseTier)

        val installationId = manager.getInstallationId()
        // The installation id is created once and then reused on later calls.
        assertEquals(installationId, manager.getInstallationId())
        manager.logout()
        // Logout keeps the installation id, since it identifies the device rather than the
        // account.
        assertEquals(installationId, manager.getInstallationId())
        assertEquals(LicenseState.FREE, manager.licenseState.value)

        // The file on disk holds only encrypted names and values
        val raw = context.getSharedPreferences("mitra_secure_prefs", Context.MODE_PRIVATE).all
        // Not empty, because getInstallationId stored the id.
        assertTrue(raw.isNotEmpty())
        // Names are encrypted deterministically, so the plain key never appears.
        assertFalse(raw.containsKey("installation_uuid"))
        // Values are encrypted too, so the id text appears in none of them.
        assertFalse(raw.values.any { it.toString().contains(installationId) })

        // A fresh manager (the next start) decrypts the same installation id from that file
        LicenseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Only the cached instance was cleared, so an equal id proves it was read back from the
        // encrypted file.
        assertEquals(installationId, LicenseManager.getInstance(context).getInstallationId())
    }

    @Test
    fun lockedExamOpensActivationInsteadOfTheQuiz() {
        rule.onNodeWithText("PYQ").performClick()
        // The app starts on MAHA_TET; its one exam row comes from the server's exams.json
        waitForText("Maha TET Paper 1 (Nov 2024)")
        // The free tier shows a lock on the row instead of a start icon.
        rule.onNodeWithContentDescription("Locked").assertExists()
        rule.onNodeWithContentDescription("Start").assertDoesNotExist()

        rule.onNodeWithText("Maha TET Paper 1 (Nov 2024)").performClick()
        // A tap on the locked row opens the dashboard rather than the quiz.
        waitForText("Mitra Premium Dashboard")
        rule.onNodeWithText("Free Tier").assertExists()
        // The PYQ tab is gone because the screen has left Home.
        rule.onNodeWithText("PYQ").assertDoesNotExist()
    }
}
