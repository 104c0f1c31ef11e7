/*
 * Runs two Robolectric classes under Enclosed. Job drives the bell badge and the notification
 * screen through MainActivity. Sync calls the notification repository directly, against a private
 * copy of the content directory, so it can rewrite or delete the feed between refreshes. Reads,
 * writes and refreshes finish asynchronously, so badge counts and "New" labels are polled rather
 * than read once. Sync expects each refresh to replace the table with the server's list while
 * keeping read state and first-seen dates, and a failed fetch to change nothing.
 */
package com.nordavo.ctetmitra

import android.net.Uri
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.nordavo.ctetmitra.data.db.NotificationEntity
import com.nordavo.ctetmitra.data.repository.RepositoryModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.experimental.runners.Enclosed
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/** Job 11: notifications, through the bell on Home and through the repository's sync rules. */
@RunWith(Enclosed::class)
class NotificationTest {

    @RunWith(RobolectricTestRunner::class)
    class Job {
        private val app = AppRule()
        private val rule = createAndroidComposeRule<MainActivity>()

        @get:Rule
        val chain: RuleChain = RuleChain.outerRule(app).around(rule)

        // The bell on Home, with the badge showing count (null: no badge).
        private fun bell(count: String?) = hasContentDescription("Notifications") and
            (if (count == null) SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) else hasText(count))

        /**
         * An indeterminate progress indicator means a refresh is still running.
         */
        private val refreshing = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)

        /**
         * Same polling as Home's helpers, but for any matcher, including the badged bell.
         */
        private fun waitFor(matcher: SemanticsMatcher) =
            rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

        // Waits until the screen shows that many "New" labels, so the write has landed before Back.
        private fun waitForUnread(count: Int) =
            rule.waitUntil(10_000) { rule.onAllNodesWithText("New").fetchSemanticsNodes().size == count }

        // Opens the screen from the bell and lets its own refresh finish.
        private fun openFromBell() {
            // The bell's content description is matched whatever its badge shows.
            rule.onNodeWithContentDescription("Notifications").performClick()
            waitFor(hasText("Maha TET answer key"))
            // Waiting for the indicator to disappear keeps later counts from being read during the
            // screen's own refresh.
            rule.waitUntil(10_000) { rule.onAllNodes(refreshing).fetchSemanticsNodes().isEmpty() }
        }

        @Test
        fun bellBadgeListMarkOneAndMarkAll() {
            // The feed holds three unread items, and the badge count is merged into the bell's
            // node as its text.
            waitFor(bell("3"))
            openFromBell()
            rule.onNodeWithText("CTET December admit cards").assertExists()
            rule.onNodeWithText("New CDP test series").assertExists()
            // Only after this do the unread labels reflect stored state.
            waitForUnread(3)

            // Tapping one marks it read and opens its link.
            rule.onNodeWithText("CTET December admit cards").performClick()
            // Robolectric records the started activity instead of running it; nextStartedActivity
            // returns the item's link as the intent data.
            assertEquals(Uri.parse("https://ctet.example/admit-card"), shadowOf(rule.activity).nextStartedActivity?.data)
            // Waiting for two labels confirms the read flag was written before going Back.
            waitForUnread(2)
            rule.onNodeWithContentDescription("Back").performClick()
            // Home's badge follows the stored count down to 2.
            waitFor(bell("2"))

            openFromBell()
            rule.onNodeWithContentDescription("Mark all read").performClick()
            waitForUnread(0)
            rule.onNodeWithContentDescription("Back").performClick()
            // With nothing unread the bell has no text at all, not a badge showing 0.
            waitFor(bell(null))
            // Confirms the repository count, not just the badge.
            assertEquals(0, runBlocking { RepositoryModule.notificationRepository.unreadCount.first() })
        }
    }

    /**
     * Launches no activity; only AppRule's reset and server are used.
     */
    @RunWith(RobolectricTestRunner::class)
    class Sync {
        /**
         * A fresh temporary copy for each test instance, so rewriting or deleting the feed leaves
         * the shared content untouched.
         */
        private val dir = Files.createTempDirectory("content").toFile().also { File("stubs/content").copyRecursively(it) }
        private val feed = File(dir, "notifications.json")

        /**
         * Serves the copy, so changes to feed reach the next refresh.
         */
        @get:Rule
        val app = AppRule(root = dir)

        @After
        fun cleanUp() {
            // Removes the copy after each test.
            dir.deleteRecursively()
        }

        /**
         * Every generated item carries the same date, so any ordering of stored dates has to come
         * from the repository's own rules.
         */
        private fun item(id: String, title: String) = """{"id": "$id", "title": "$title", "message": "m", "date": "2026-12-20"}"""

        @Test
        fun serverListWinsReadStateKeptFailuresLeaveTable() {
            // No activity has started, so the module is set up here on the test's application.
            RepositoryModule.initialize(ApplicationProvider.getApplicationContext())
            val repo = RepositoryModule.notificationRepository
            // Keyed by id so rows can be compared one by one.
            suspend fun rows(): Map<String, NotificationEntity> = repo.notifications.first().associateBy { it.id }
            runBlocking {
                repo.refreshNotifications()
                repo.markAsRead("n2")
                val before = rows()
                // The first refresh stores n1 to n3 from the original feed.
                assertEquals(setOf("n1", "n2", "n3"), before.keys)

                // The server drops n1, renames n2, adds n4.
                Thread.sleep(20)
                feed.writeText("[${item("n2", "CDP series renamed")}, ${item("n3", "Maha TET answer key")}, ${item("n4", "Fresh news")}]")
                repo.refreshNotifications()
                val after = rows()
                // The server's list wins: n1 is deleted even though it was stored.
                assertEquals(setOf("n2", "n3", "n4"), after.keys)
                assertEquals("CDP series renamed", after.getValue("n2").title)
                // The new title replaces the old one, but the read flag set locally survives.
                assertTrue(after.getValue("n2").isRead)
                assertFalse(after.getValue("n3").isRead)
                assertEquals(before.getValue("n2").date, after.getValue("n2").date)
                // Rows that already existed keep their first stored date.
                assertEquals(before.getValue("n3").date, after.getValue("n3").date)
                assertFalse(after.getValue("n4").isRead)
                // n4 is new, so it is unread and dated after the first refresh.
                assertTrue(after.getValue("n4").date > before.getValue("n3").date)
                // The two unread rows are n3 and n4.
                assertEquals(2, repo.unreadCount.first())

                // A missing file (404) and a stopped server both leave the table as it was.
                feed.delete()
                // A missing file comes back as 404; the table is left as it was.
                repo.refreshNotifications()
                assertEquals(after, rows())
                app.server.stop()
                repo.refreshNotifications()
                // A stopped server also leaves the table untouched.
                assertEquals(after, rows())
            }
        }
    }
}
