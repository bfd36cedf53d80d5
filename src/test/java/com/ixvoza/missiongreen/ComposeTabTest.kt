/*
 * Test base that clears the intro and tutorial flags, launches MainActivity and clicks a
 * bottom-navigation tab by its label, then polls the screen texts until the expected ones appear.
 */
package com.ixvoza.missiongreen

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowIntroUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowTutorialUseCase
import com.ixvoza.missiongreen.start.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Robolectric

/** Starts MainActivity past the intro and tutorial and opens a tab of the bottom navigation, with Compose's test rule. */
abstract class ComposeTabTest : AppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    fun openTab(label: Int) {
        // The flags are written before the activity is built, so its start already sees intro and
        // tutorial turned off.
        runBlocking {
            get<UpdateShowIntroUseCase>()(UpdateShowIntroUseCase.Params(false))
            get<UpdateShowTutorialUseCase>()(UpdateShowTutorialUseCase.Params(false))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.settle()
        // The node must both show the label and be clickable; the click fails unless exactly one
        // node matches.
        compose.onNode(hasText(string(label)) and hasClickAction()).performClick()
        compose.waitForIdle()
    }

    fun await(vararg texts: String) {
        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 s, alternating Compose idling with 100 ms of main-looper settling,
        // and fails with the missing texts once the deadline passes.
        while (!Host.screenTexts().containsAll(texts.toList())) {
            assertTrue("${texts.toList()} not in ${Host.screenTexts()}", System.currentTimeMillis() < end)
            compose.waitForIdle()
            Host.settle(100)
        }
    }
}
