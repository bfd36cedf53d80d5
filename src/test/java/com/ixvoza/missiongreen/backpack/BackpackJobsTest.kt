/*
 * Drives the backpack tab inside MainActivity through Compose and checks what it shows, stores and
 * uploads. The calculator page runs in a WebView, and calculate plays its script's part by calling
 * the registered JavaScript bridge through reflection. idle runs between steps so that the UI and
 * background work catch up. Stored values are read back from PreferencesDataStore, and uploaded
 * values from StubServers.backend.
 */
package com.ixvoza.missiongreen.backpack

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.ixvoza.missiongreen.ComposeTabTest
import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.storage.PreferencesDataStore
import com.ixvoza.missiongreen.domain.usecases.backpack.TransferBackpackResultUseCase
import com.ixvoza.missiongreen.presentation.backpack.CALCULATOR_URL
import com.ixvoza.missiongreen.presentation.backpack.INTERFACE_NAME
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.stubs.StubServers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The backpack tab from MainActivity: the screen, the information page and the calculator. */
class BackpackJobsTest : ComposeTabTest() {

    /**
     * A getter, so the store is looked up again on every read.
     */
    private val store get() = get<PreferencesDataStore>()

    /** Lets the Compose frames (the test clock) and the app's background work run. */
    private fun idle() {
        // Waiting both before and after the settle lets Compose draw whatever the background work
        // changed during it.
        compose.waitForIdle()
        Host.settle(500)
        compose.waitForIdle()
    }

    /**
     * onNode needs exactly one clickable node with this text, so the scroll fails the test when
     * the button is missing or appears twice.
     */
    private fun button(text: String) = compose.onNode(hasText(text) and hasClickAction()).performScrollTo()

    /**
     * Depth-first search of the view tree for the first WebView; it returns null when there is
     * none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    /** Plays the calculator page's part: calls the MobileApp bridge as the page's script would. */
    private fun calculate(result: String) {
        await(string(R.string.backpack_calculator_info_start_calculation_button))
        button(string(R.string.backpack_calculator_info_start_calculation_button)).performClick()
        idle()
        // When no root view holds a WebView, the failure message lists the visible texts to show
        // where the flow stopped.
        val web = checkNotNull(Host.rootViews().firstNotNullOfOrNull { webView(it) }) { "no WebView: ${Host.screenTexts()}" }
        // The start button must have loaded exactly CALCULATOR_URL into the WebView.
        assertEquals(CALCULATOR_URL, shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface(INTERFACE_NAME)
        for (call in listOf("setBackpackResult" to arrayOf<Any>(result), "closeCalculator" to emptyArray<Any>())) {
            // Calls each bridge method by name, result first and close second, and lets the app
            // settle after each call; single() fails if the bridge has no method or several
            // methods with that name.
            bridge.javaClass.methods.single { it.name == call.first }.apply { isAccessible = true }.invoke(bridge, *call.second)
            idle()
        }
    }

    @Test
    fun backpackScreenShowsTheEmptyStateAverageTeasersAndMissionLink() {
        openTab(R.string.bottom_navigation_backpack)
        await(
            string(R.string.backpack_label_own_consumption_empty),
            string(R.string.backpack_label_consumption_value, "10.8"),
            string(R.string.backpack_teasers_title), "Eat smarter", "Travel lighter",
            string(R.string.backpack_missionLink_title)
        )
        // The mission link leads to the mission screen, whose title the next await expects.
        button(string(R.string.backpack_missionLink_button)).performClick()
        await("Green Every Day")
    }

    @Test
    fun informationCheckboxEnablesTheStartButtonAndIsKept() {
        openTab(R.string.bottom_navigation_backpack)
        await(string(R.string.backpack_button_calculate))
        button(string(R.string.backpack_button_calculate)).performClick()
        await(string(R.string.backpack_calculator_info_title), string(R.string.backpack_calculator_info_legal_checkbox))
        button(string(R.string.backpack_calculator_info_start_calculation_button)).assertIsNotEnabled()
        // The first toggleable node on the information page is taken to be the legal checkbox.
        compose.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        idle()
        button(string(R.string.backpack_calculator_info_start_calculation_button)).assertIsEnabled()
        // Ticking the box must also be persisted, not only enable the button.
        assertTrue(runBlocking { store.getBackpackDataProtectionEnabled() })
    }

    @Test
    fun calculatorResultIsKeptLocallyShownAndUploadedAfterLogin() {
        // Set beforehand, so the information page's start button is already enabled when calculate
        // clicks it.
        runBlocking { store.setBackpackDataProtectionEnabled(true) }
        openTab(R.string.bottom_navigation_backpack)
        await(string(R.string.backpack_button_calculate))
        button(string(R.string.backpack_button_calculate)).performClick()
        calculate("7.5")
        await(string(R.string.backpack_label_consumption_value, "7.5"))
        // Logged out, the result 7.5 is kept only in the local store.
        assertEquals(7.5, runBlocking { store.getBackpackResult() }, 0.0)

        val sub = logIn()
        // After login, the transfer use case reports success, the backend holds 7.5 and the local
        // value is cleared to NaN.
        assertTrue(runBlocking { get<TransferBackpackResultUseCase>()(Unit) })
        assertEquals(7.5, StubServers.backend.user(sub)!!.backpackMe!!, 0.0)
        assertTrue(runBlocking { store.getBackpackResult() }.isNaN())
    }

    @Test
    fun calculatorResultLoggedInIsPostedAndShown() {
        // Logged in from the start, so the result is expected on the backend right away without a
        // transfer step.
        val sub = logIn()
        runBlocking { store.setBackpackDataProtectionEnabled(true) }
        openTab(R.string.bottom_navigation_backpack)
        await(string(R.string.backpack_label_own_consumption_empty))
        button(string(R.string.backpack_button_calculate)).performClick()
        calculate("9.1")
        await(string(R.string.backpack_label_consumption_value, "9.1"))
        assertEquals(9.1, StubServers.backend.user(sub)!!.backpackMe!!, 0.0)
        // Once a result exists, the empty-consumption label must be gone.
        assertFalse(string(R.string.backpack_label_own_consumption_empty) in Host.screenTexts())
    }
}
