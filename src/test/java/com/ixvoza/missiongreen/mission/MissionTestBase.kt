package com.ixvoza.missiongreen.mission

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.domain.usecases.GetUserSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.UpdateUserSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowIntroUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowTutorialUseCase
import com.ixvoza.missiongreen.presentation.entities.UserSettings
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * MainActivity as the README starts it, with the app's own settings use cases for the stored state. Compose runs
 * on the main looper here (no compose test rule), as on a device, so navigation sent from background work lands on it.
 */
abstract class MissionTestBase : AppTest() {

    /** Starts MainActivity; past intro and tutorial unless [firstStart]. */
    fun startMain(firstStart: Boolean = false): ActivityController<MainActivity> {
        // Without firstStart, the intro and tutorial flags are stored as off before the activity
        // exists, so the first composition already reads them.
        if (!firstStart) runBlocking {
            get<UpdateShowIntroUseCase>()(UpdateShowIntroUseCase.Params(false))
            get<UpdateShowTutorialUseCase>()(UpdateShowTutorialUseCase.Params(false))
        }
        // setup() runs create, start and resume; the 3 s settle lets the first screen load before
        // any lookup.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { settle(3000) }
    }

    /**
     * Open so a subclass driving Compose through a test rule can also wait for Compose to go idle.
     */
    open fun settle(millis: Long = 500) = Host.settle(millis)

    /** Waits until every text shows on some window. */
    fun await(vararg texts: String) {
        // Gives up after 15 s; until then the condition is re-checked every 100 ms of settled
        // looper time.
        val end = System.currentTimeMillis() + 15_000
        while (!Host.screenTexts().containsAll(texts.toList())) {
            assertTrue("${texts.toList()} not in ${Host.screenTexts()}", System.currentTimeMillis() < end)
            settle(100)
        }
    }

    /** Clicks the clickable element showing [text], as its click action does. */
    fun clickText(text: String) {
        // Depth-first walk of a window's views collecting Compose hosts; a plain view that is not
        // one adds nothing.
        fun owners(v: View): List<ViewRootForTest> =
            if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { owners(g.getChildAt(it)) } }.orEmpty()
        // Merged semantics, so a button's label sits on its clickable node; the text must equal a
        // whole Text entry, and first() throws if no clickable node matches.
        val node = Host.rootViews().flatMap(::owners).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.first {
            text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } && SemanticsActions.OnClick in it.config
        }
        // Runs the click action itself, not a touch, so position and overlapping elements play no
        // part.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Skips Loading; any other state than Success fails the cast.
     */
    fun settings(): UserSettings = runBlocking {
        (get<GetUserSettingsUseCase>()(Unit).first { it !is DataState.Loading } as DataState.Success).data
    }

    fun storeSettings(change: UserSettings.() -> UserSettings) = runBlocking {
        // collect() drains the update flow, so the write has finished when this returns.
        get<UpdateUserSettingsUseCase>()(settings().change()).collect()
    }
}
