/*
 * Drives the finish-task dialog through the UI from the tasks list, the task detail and the
 * mission screen, then checks the completions and favourites BackendServer stored for the
 * logged-in user. Favourites are seeded with SaveFavoriteTaskUseCase, and each test clicks, slides
 * and awaits texts in the order the dialog shows its steps. The last test checks the state mapping
 * alone, with no UI.
 */
package com.ixvoza.missiongreen.tasks

import androidx.compose.ui.semantics.SemanticsActions
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.domain.usecases.tasks.SaveFavoriteTaskUseCase
import com.ixvoza.missiongreen.presentation.entities.Task
import com.ixvoza.missiongreen.presentation.tasks.finishTask.FinishTaskUiState
import com.ixvoza.missiongreen.presentation.tasks.finishTask.toFinishTaskUiState
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.util.DataState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Finishing a task through its option dialog, for each options type and each place the dialog opens from. */
class FinishTaskTest : TasksTestBase() {

    /**
     * Upper-cased because click compares a node's texts exactly, and the button is matched in that
     * form.
     */
    private val done get() = string(R.string.complete_task_single_button_done).uppercase()

    /**
     * Goes through result, so the favourite is stored before the next step reads or shows it.
     */
    private fun favourite(taskId: String) = result(get<SaveFavoriteTaskUseCase>()(SaveFavoriteTaskUseCase.Params(taskId)))

    /**
     * Reduced to (taskId, optionId, value) so the assertions ignore the completion time and the
     * CO2 amount.
     */
    private fun completions(sub: String) = user(sub).completions.map { Triple(it.taskId, it.optionId, it.value) }

    @Test
    fun singleFromTheListCountsTheTimesAndOffersToKeepTheFavourite() {
        val sub = logIn()
        favourite("t-cold-wash")
        startMain()
        click(toggleOf("Wash at 30 degrees"))
        await("Wash at 30 degrees", string(R.string.complete_task_single_text))
        slide(3)
        click(done)
        await(string(R.string.repeat_task_text))
        click(string(R.string.repeat_task_button_save).uppercase())
        await("3x")
        awaitGone(string(R.string.repeat_task_text))
        // A single task turns the slider into repetitions: slide(3) gives three identical
        // completions with a null value, not one completion with value 3.
        assertEquals(List(3) { Triple("t-cold-wash", "o-cold-wash", null) }, completions(sub))
        assertEquals(setOf("t-cold-wash"), user(sub).favourites)
    }

    @Test
    fun rangeFromTheDetailPostsOnceWithTheValueAndClosesTheDetail() {
        val sub = logIn()
        startMain()
        click("Cycle instead of driving")
        click(string(R.string.task_details_button_taskDone))
        await("Cycle instead of driving", string(R.string.complete_task_single_text))
        slide(12)
        click(done)
        // The description disappearing shows that the detail screen closed after the post.
        awaitGone("Take the bike for your daily trips.")
        await(string(R.string.tasks_groups_title), string(R.string.tasks_done_title))
        // A range task records the slider as the value: slide(12) gives one completion with value
        // 12, which BackendServer multiplies by the option's kg.
        assertEquals(listOf(Triple("t-bike-commute", "o-bike-km", 12)), completions(sub))
    }

    @Test
    fun multipleFromTheMissionRecordsTheOptionAndRaisesTheProgressWithoutTheFavouriteStep() {
        val sub = logIn()
        favourite("t-local-food")
        startMain(tab = false)
        await("Buy local food", string(R.string.mission_detail_progress, 0.0, 5000.0))
        click(toggleOf("Buy local food"))
        await(string(R.string.complete_task_multiple_text), "Fruit (0.3 kg CO2)", "Bread (0.2 kg CO2)")
        click("Vegetables (0.4 kg CO2)")
        // Picking an option finishes at once, with no slider: its 0.4 kg is added to the 0.0
        // progress, giving 0.4 of 5000.0, and the counter shows 1x.
        await(string(R.string.mission_detail_progress, 0.4, 5000.0), "1x")
        // The repeat step never appears on this path, even though t-local-food is a favourite.
        assertTrue(string(R.string.repeat_task_text) !in Host.screenTexts())
        assertEquals(listOf(Triple("t-local-food", "o-local-vegetables", null)), completions(sub))
    }

    @Test
    fun notDoneOnlyClosesWhileCloseAndRemoveDropTheFavourite() {
        val sub = logIn()
        favourite("t-veggie-day")
        startMain()
        click(toggleOf("Have a veggie day"))
        // Not done only closes the dialog: the favourite stays and nothing is recorded.
        click(string(R.string.complete_task_single_button_not_done).uppercase())
        awaitGone(string(R.string.complete_task_single_text))
        assertEquals(setOf("t-veggie-day"), user(sub).favourites)
        click(toggleOf("Have a veggie day"))
        await(string(R.string.complete_task_single_text))
        // The close button is a clickable node outside the first root view, so in the dialog's
        // window, with neither text nor description.
        click(node("close") { it.root.view.rootView !== Host.rootViews().first() && SemanticsActions.OnClick in it.node.config &&
            it.texts.isEmpty() && it.description.isEmpty() })
        awaitGone(string(R.string.complete_task_single_text))
        // The login hint returns, which these tests use as the sign that no favourite is listed.
        await(string(R.string.task_login_text))
        assertTrue(user(sub).favourites.isEmpty() && user(sub).completions.isEmpty())
        // Seeded while the screen is open; the hint going away shows the list picked it up.
        favourite("t-veggie-day")
        awaitGone(string(R.string.task_login_text))
        click(toggleOf("Have a veggie day"))
        click(done)
        click(string(R.string.repeat_task_button_remove).uppercase())
        await(string(R.string.task_login_text))
        assertTrue(user(sub).favourites.isEmpty())
        assertEquals(1, user(sub).completions.size)
    }

    @Test
    fun anOptionsTypeOtherThanSingleRangeOrMultipleIsAnError() {
        val task = Task("t", "", "title", "category", "daily", "", "", "", 1, null, false, false, null, null)
        // The Success is mapped directly, without the UI; the test passes only if the Error state
        // is chosen for this task.
        assertTrue(DataState.Success(task).toFinishTaskUiState() is FinishTaskUiState.Error)
    }
}
