/*
 * Drives MainActivity through the first start and the bottom navigation, but unlike the other
 * users of MissionTestBase it installs an empty Compose rule, so nodes are found, swiped, clicked
 * and checked for selection through the rule's finders. The overridden settle makes the inherited
 * startMain and await also wait for Compose to be idle on both sides of Host.settle. The first
 * test relies on startMain(firstStart = true) writing no intro or tutorial flags, so its second
 * launch sees only what the first run stored.
 */
package com.ixvoza.missiongreen.mission

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.adobe.marketing.mobile.MobileCore
import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import com.ixvoza.missiongreen.presentation.intro.SplashScreenActivity
import com.ixvoza.missiongreen.start.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** First start (intro, then tutorial) and the bottom navigation, from MainActivity. */
class StartAndNavigationTest : MissionTestBase() {

    /** Here Compose runs on the test rule's clock, for the swipes and the tab selection. */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Waiting for idle before and after Host.settle means changes made before the wait and those
     * posted during it are both composed before the caller reads Host.screenTexts.
     */
    override fun settle(millis: Long) {
        compose.waitForIdle()
        Host.settle(millis)
        compose.waitForIdle()
    }

    /**
     * Unlike the inherited clickText, the rule's finder fails when the text matches no clickable
     * node or more than one, so duplicate labels surface here.
     */
    private fun click(text: String) {
        compose.onNode(hasText(text) and hasClickAction()).performClick()
        settle()
    }

    @Test
    fun introThenTutorialOnFirstStartAndNeitherOnTheNext() {
        // Cleared first so that the screen-view count further down sees only this test's launches.
        MobileCore.trackedStates.clear()
        val first = startMain(firstStart = true)
        await(string(R.string.introduction_title1))
        // The pager is the scrollable node that contains the first intro title, so the swipes
        // target it and no other scroll container.
        val pager = compose.onNode(hasScrollAction() and hasAnyDescendant(hasText(string(R.string.introduction_title1))))
        // Two left swipes, each followed by a settle for the page animation, move on from the
        // first intro page; the click that follows expects the continue button after them.
        repeat(2) { pager.performTouchInput { swipeLeft(durationMillis = 400) }; settle() }
        click(string(R.string.introduction_button_continue))
        await(string(R.string.tips_title), string(R.string.tips_mission_text))
        assertFalse(string(R.string.introduction_title1) in Host.screenTexts())

        // The tutorial's close control is found as the clickable sibling of its title.
        compose.onNode(hasClickAction() and hasAnySibling(hasText(string(R.string.tips_title)))).performClick()
        settle(500)
        assertFalse(string(R.string.tips_title) in Host.screenTexts())
        // The pause and resume after the tutorial has closed give a screen view sent again on
        // resume the chance to show up in the count below.
        first.pause().resume()
        settle()
        // The tutorial's one showing is one screen view, however often it recomposed, and none once it is closed.
        val tutorial = Events.Screens.trackScreen(ScreenName.INTRODUCTION_MISSION_SCREEN).name
        assertEquals(1, MobileCore.trackedStates.count { it.first == tutorial })

        // The first activity is torn down completely, and the second start writes no flags, so
        // skipping intro and tutorial now depends only on what the first run stored.
        first.pause().stop().destroy()
        startMain(firstStart = true)
        await("Green Every Day")
        val texts = Host.screenTexts()
        assertFalse(texts.toString(), string(R.string.introduction_title1) in texts || string(R.string.tips_title) in texts)
    }

    @Test
    fun theSplashOpensMainAndFinishes() {
        // setup() runs the activity up to resumed, so its start of MainActivity and its finish can
        // be read from the shadow at once.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun bottomNavigationSwitchesTabsAndShowsOnlyOnTopLevelRoutes() {
        // With firstStart left false, startMain stores both flags as false first, so the app opens
        // past intro and tutorial on the mission tab.
        val main = startMain().get()
        // Tabs are matched by label and selectability together, so the same text elsewhere on the
        // screen is not taken for a tab.
        val tab = { id: Int -> compose.onNode(hasText(string(id)) and isSelectable()) }
        tab(R.string.bottom_navigation_mission).assertIsSelected()

        tab(R.string.bottom_navigation_tasks).performClick()
        settle()
        tab(R.string.bottom_navigation_tasks).assertIsSelected()
        assertFalse(string(R.string.mission_detail_header) in Host.screenTexts())

        tab(R.string.bottom_navigation_mission).performClick()
        await(string(R.string.mission_detail_header))
        tab(R.string.bottom_navigation_mission).assertIsSelected()

        // The profile button is found by content description; on that route the bottom bar is
        // gone, which the missing tasks label shows.
        compose.onNodeWithContentDescription(string(R.string.profile_main_title)).performClick()
        settle(500)
        assertFalse(string(R.string.bottom_navigation_tasks) in Host.screenTexts())

        // Back from the profile returns to a top-level route, so the tasks label comes back.
        main.onBackPressedDispatcher.onBackPressed()
        settle(500)
        assertTrue(string(R.string.bottom_navigation_tasks) in Host.screenTexts())
    }
}
