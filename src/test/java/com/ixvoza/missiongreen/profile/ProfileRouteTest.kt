package com.ixvoza.missiongreen.profile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowIntroUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowTutorialUseCase
import com.ixvoza.missiongreen.start.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The README's start past intro and tutorial, then the mission screen's profile button. Compose runs on the main
 * looper (no compose test rule), as on a device; a click runs the element's click action.
 */
abstract class ProfileRouteTest : AppTest() {

    lateinit var activity: MainActivity

    fun openProfile() {
        // Intro and tutorial are stored as shown before the activity starts, so the first screen
        // is the mission screen.
        runBlocking {
            get<UpdateShowIntroUseCase>()(UpdateShowIntroUseCase.Params(false))
            get<UpdateShowTutorialUseCase>()(UpdateShowTutorialUseCase.Params(false))
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shows(string(R.string.profile_main_title))
        // The profile button has no text; its content description is this string.
        click(string(R.string.profile_main_title))
        shows(string(R.string.profile_dataPrivacy))
    }

    /**
     * Depth-first walk of a window's views collecting Compose hosts.
     */
    private fun roots(v: View): List<ViewRootForTest> =
        if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /** The clickable elements of every window, in screen order. */
    private fun clickables(): List<SemanticsNode> = Host.rootViews().flatMap(::roots)
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .filter { SemanticsActions.OnClick in it.config }

    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle(500)
    }

    /** Clicks the [index]th element showing [text] (as text or content description). */
    fun click(text: String, index: Int = 0) = clickables().filter {
        text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } ||
            text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }[index].click()

    /**
     * Switches are the clickable nodes with a toggle state, counted in screen order.
     */
    private fun switch(index: Int) = clickables().filter { SemanticsProperties.ToggleableState in it.config }[index]
    fun toggleSwitch(index: Int) = switch(index).click()
    fun switchIsOn(index: Int) = switch(index).config[SemanticsProperties.ToggleableState] == ToggleableState.On

    /** Waits (up to 10 s) until every text is on the screen: screens change with NavHost's fade. */
    fun shows(vararg texts: String) {
        val end = System.currentTimeMillis() + 10_000
        // Stops at the time limit; the assertion then fails and lists the texts found.
        while (!Host.screenTexts().containsAll(texts.toList()) && System.currentTimeMillis() < end) Host.settle(100)
        Host.screenTexts().let { assertTrue("$it", it.containsAll(texts.toList())) }
    }

    /**
     * Consumes the queued start; if nothing was started, the null fails the non-null Intent return
     * at once.
     */
    fun startedActivity(): Intent = shadowOf(app).nextStartedActivity
}
