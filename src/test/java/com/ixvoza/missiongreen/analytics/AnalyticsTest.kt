/*
 * Checks that starting MainActivity brings up the analytics SDK, and that screen states and
 * actions reach it. MobileCore's recorded calls are reset before each test. The activity or the
 * tracking use case is then driven, and the test reads back what MobileCore recorded.
 */
package com.ixvoza.missiongreen.analytics

import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.data.analytics.GenericKeys
import com.ixvoza.missiongreen.data.analytics.Share
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.start.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric

class AnalyticsTest : AppTest() {

    /**
     * Runs before every test so that calls recorded by an earlier test cannot satisfy this test's
     * assertions.
     */
    @Before
    fun forgetRecorded() = MobileCore.run {
        trackedStates.clear(); trackedActions.clear(); lifecycleStarts.clear(); registeredExtensions.clear()
        privacyStatus = null; started = false; application = null
    }

    @Test
    fun mainActivityTracksLifecycleAndTheMissionScreenAndActionsReachTheTracker() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.settle()
        assertTrue(MobileCore.started && MobileCore.lifecycleRunning)
        // The extensions must be registered in exactly this order, and the privacy status starts
        // as UNKNOWN.
        assertEquals(listOf("Analytics", "UserProfile", "Identity", "Lifecycle", "Signal"), MobileCore.registeredExtensions)
        assertEquals(MobilePrivacyStatus.UNKNOWN, MobileCore.privacyStatus)
        val (state, data) = MobileCore.trackedStates.first { it.first == "mission" }
        assertEquals("android", data!![GenericKeys.OS.value])
        // A tracked state carries its own name as the screen name, here "mission", along with the
        // OS key.
        assertEquals(state, data[GenericKeys.SCREEN_NAME.value])

        val action = Events.ImpactEvents.shareResult(Share.SHARE_RESULT_OWN)
        runBlocking { get<TrackActionEventUseCase>()(TrackActionEventUseCase.Params(action)) }
        // An action sent through the use case is recorded as the pair of its name and its
        // properties.
        assertEquals(action.name to action.properties, MobileCore.trackedActions.last())

        activity.pause()
        // The lifecycle is expected to stop only after background work has had 300 ms to run
        // following the pause.
        Host.settle(300)
        assertFalse(MobileCore.lifecycleRunning)
    }
}
