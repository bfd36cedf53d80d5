/*
 * Renders the range option dialog alone under a Compose rule and moves its slider through the
 * SetProgress semantics action. The task sits in mutableStateOf, so reassigning it recomposes the
 * dialog with a new title, and the done button's callback reports the chosen value into reported.
 */
package com.ixvoza.missiongreen.tasks

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.entities.Task
import com.ixvoza.missiongreen.presentation.entities.TaskOption
import com.ixvoza.missiongreen.presentation.tasks.finishTask.DialogRangeOption
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

/** The range dialog's slider, for an option whose range starts above 1. */
class FinishTaskDialogTest : AppTest() {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theSliderStopsOnEachValueAndKeepsTheChosenOneWhenTheDialogRecomposes() {
        // min 5 and max 10 give the six values 5 to 10, which is four steps between the two ends.
        val option = TaskOption("o", "Devices", min = 5, max = 10)
        var task by mutableStateOf(Task("t", "", "Standby", "Home", "range", "", "", "", 0, listOf(option), false, false, null, null))
        var reported: Int? = null
        // Only the callback's third argument, the value, is recorded; the other callbacks do
        // nothing.
        compose.setContent { DialogRangeOption(task, { _, _, value -> reported = value }, {}, {}) }
        val slider = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        assertEquals(4, slider.fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].steps)
        // SetProgress is given 8f, the slider value for 8 directly.
        slider.performSemanticsAction(SemanticsActions.SetProgress) { it(8f) }
        // The title change recomposes the dialog; reporting 8 afterwards shows the chosen value
        // outlived the recomposition.
        task = task.copy(title = "Switch off standby")
        // The button shows its label in upper case, so the lookup uppercases the resource string.
        compose.onNodeWithText(string(R.string.complete_task_single_button_done).uppercase()).performClick()
        assertEquals(8, reported)
    }
}
