/*
 * Drives the impact tab inside MainActivity and checks its logged-out view, its logged-in view
 * with and without movement tracking, and two help overlays. activeUser seeds the backend with one
 * finished task and tracked distances, so that the expected totals are known in advance. awaitGone
 * is the counterpart of await and waits for a text to leave the screen.
 */
package com.ixvoza.missiongreen.impact

import android.Manifest
import android.location.LocationManager
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.ixvoza.missiongreen.ComposeTabTest
import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.entities.RequestBodyTrackingDistance
import com.ixvoza.missiongreen.data.storage.PreferencesDataStore
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.stubs.StubServers
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The impact tab from MainActivity: the screen logged out and in, with and without tracking; share hint; location help. */
class ImpactJobsTest : ComposeTabTest() {

    /**
     * Polls until the text leaves the screen, and fails the test once five seconds have passed;
     * each round lets Compose and background work run for 100 ms.
     */
    private fun awaitGone(text: String) {
        val end = System.currentTimeMillis() + 5_000
        while (text in Host.screenTexts()) {
            assertTrue("$text still in ${Host.screenTexts()}", System.currentTimeMillis() < end)
            compose.waitForIdle()
            Host.settle(100)
        }
    }

    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    /** A logged-in user with one finished task (1.5 kg) and 2 km walked (0.3 kg). */
    private fun activeUser(): String = logIn().also {
        runBlocking {
            get<BackendService>().finishTask("t-veggie-day", "o-veggie-day", timesDone = 1, rangeValue = null)
            get<BackendService>().updateTrackingDistance(
                listOf(RequestBodyTrackingDistance(0.0, "cycling"), RequestBodyTrackingDistance(2.0, "walking"))
            )
        }
    }

    @Test
    fun loggedOutShowsTheCommunityTotalEquivalentsAndTheLoginTeaser() {
        openTab(R.string.bottom_navigation_impact)
        // With no one logged in, the community total and its car and tree equivalents are expected
        // at 0.0, and the login teaser is shown.
        await(
            string(R.string.impact_headline_savings_top, "0.0"),
            "as much as 0.0 km driven by car", "what 0.0 trees absorb in a year",
            string(R.string.impact_login_text)
        )
        // The personal contribution section belongs only to the logged-in view.
        assertFalse(string(R.string.impact_co2_contribute_subtitle) in Host.screenTexts())
    }

    @Test
    fun loggedInWithTrackingShowsMyContributionTrackingBadgesAndRanking() {
        val sub = activeUser()
        // The tracking view needs both permissions, location switched on and the stored tracking
        // flag; without this setup the screen shows the prompt that the next test checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        runBlocking { get<PreferencesDataStore>().setMovementTrackingEnabled(true) }
        openTab(R.string.bottom_navigation_impact)
        // The registration date is derived from the stub user's createdAt in the system zone and
        // formatted with the pattern that the expected string uses.
        val since = Date.from(StubServers.backend.user(sub)!!.createdAt.atZone(ZoneId.systemDefault()).toInstant())
        // Besides the 1.8 headline, "2" is expected beside the CO2 subtitle and "1" beside the
        // tasks subtitle, followed by the ranking, the tracking rows and the badge earned by the
        // finished task.
        await(
            string(R.string.impact_headline_savings_top, "1.8"),
            string(R.string.impact_registration_date, SimpleDateFormat("dd.LLLL yyyy").format(since)),
            "2", string(R.string.impact_co2_contribute_subtitle), "1", string(R.string.impact_tasks_contribute_subtitle),
            string(R.string.impact_ranking_title), "Ada",
            string(R.string.impact_tracking_enabled_text),
            string(R.string.impact_tracking_walking), "2.0 km", "0.3 kg", string(R.string.impact_tracking_cycling),
            string(R.string.impact_badges_title), "First task done"
        )
        assertFalse(string(R.string.impact_login_text) in Host.screenTexts())
    }

    @Test
    fun loggedInWithoutTrackingShowsTheTrackingPrompt() {
        logIn()
        openTab(R.string.bottom_navigation_impact)
        // Logged in but without the tracking setup, the disabled text and its button replace the
        // walking row.
        await(string(R.string.impact_user_contribution), string(R.string.impact_tracking_disabled_text), string(R.string.impact_tracking_disabled_button))
        assertFalse(string(R.string.impact_tracking_walking) in Host.screenTexts())
    }

    @Test
    fun shareHintOpensAndCloses() {
        openTab(R.string.bottom_navigation_impact)
        await(string(R.string.impact_share_overall_success))
        // The share hint opens without login.
        click(string(R.string.impact_share_overall_success))
        await(string(R.string.share_hint_title), string(R.string.share_hint_text))
        compose.onNodeWithContentDescription(string(R.string.button_close)).performClick()
        awaitGone(string(R.string.share_hint_text))
    }

    @Test
    fun locationHelpOpensFromTheTrackingHeaderAndCloses() {
        logIn()
        openTab(R.string.bottom_navigation_impact)
        await(string(R.string.impact_tracking_header))
        compose.onNode(hasClickAction() and hasContentDescription("")).performScrollTo().performClick()
        await(string(R.string.tracking_tooltip_header), string(R.string.tracking_tooltip_text))
        // Closing the help must remove its text within awaitGone's five seconds.
        compose.onNodeWithContentDescription(string(R.string.button_close)).performClick()
        awaitGone(string(R.string.tracking_tooltip_text))
    }
}
