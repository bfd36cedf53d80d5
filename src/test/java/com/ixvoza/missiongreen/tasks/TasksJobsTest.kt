/*
 * Checks the tasks tab against BackendServer through the UI: the logged-out list, the favourite
 * and done sections once logged in, the task detail with its favourite button and links, the heart
 * and swipe on favourite cards, and the recommendation link. State is seeded through use cases and
 * awaited with result before startMain builds the activity.
 */
package com.ixvoza.missiongreen.tasks

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.domain.usecases.profile.SignOutUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.FinishTaskUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.SaveFavoriteTaskUseCase
import com.ixvoza.missiongreen.start.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tasks tab, the task detail, favourites and the recommendation link, as AppNavigation joins them. */
class TasksJobsTest : TasksTestBase() {

    @Test
    fun loggedOutListShowsCategoriesAndRecommendationWithTheLoginHint() {
        startMain()
        await("Food", "Mobility", "Home", "Take the train", string(R.string.tasks_recommendation_title), "Try a veggie day",
            string(R.string.task_login_text), string(R.string.impact_login_button))
        // Logged out, there is no done section at all.
        assertFalse(string(R.string.tasks_done_title) in Host.screenTexts())
        click("Take the train")
        // A task tapped while logged out leads to registration instead of the detail.
        await(string(R.string.register_button))
    }

    @Test
    fun loggedInListShowsFavouritesAndDoneTasksWithCounters() {
        logIn()
        result(get<SaveFavoriteTaskUseCase>()(SaveFavoriteTaskUseCase.Params("t-cold-wash")))
        // Seeds a finished t-veggie-day so the done section has an entry before the screen opens.
        result(get<FinishTaskUseCase>()(FinishTaskUseCase.Params("t-veggie-day", "o-veggie-day", 2, null)))
        startMain()
        await(string(R.string.tasks_favorite_title), "Wash at 30 degrees", string(R.string.tasks_done_title))
        assertFalse(string(R.string.task_login_text) in Host.screenTexts())
        click(string(R.string.tasks_done_title))
        await("2x")
        // Logged out, the lists come back as null while their sections are still shown.
        result(get<SignOutUseCase>()(Unit))
        await(string(R.string.task_login_text))
        // After sign-out, the hint returns and the done section goes away.
        awaitGone(string(R.string.tasks_done_title))
    }

    @Test
    fun detailShowsTheTaskTogglesTheFavouriteAndOpensItsLink() {
        val sub = logIn()
        startMain()
        click("Take the train")
        val description = "Go by train instead of by car or plane. Routes: www.example.org/routes"
        await("Mobility", "Take the train", "8 kg CO2", description, "Timetable",
            string(R.string.task_details_button_taskDone), string(R.string.task_details_button_saveTask))
        click(string(R.string.task_details_button_saveTask))
        await(string(R.string.task_details_button_removeTask))
        // Each toggle is checked against the stored favourites, not only against the button label.
        assertEquals(setOf("t-train-trip"), user(sub).favourites)
        click(string(R.string.task_details_button_removeTask))
        await(string(R.string.task_details_button_saveTask))
        assertTrue(user(sub).favourites.isEmpty())
        click("Timetable")
        // nextStartedActivity takes the intent off Robolectric's queue, so this reads only what
        // the Timetable click started.
        assertEquals("https://example.org/train", shadowOf(app).nextStartedActivity.dataString)
        // The link is taken as a node whose parent's texts are exactly the description, so the
        // click lands on the link inside that text.
        click(node("description link") { it.node.parent?.let { p -> Node(it.root, p).texts } == listOf(description) })
        assertEquals("https://www.example.org/routes", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    @Config(qualifiers = "h960dp") // the favourite card on screen for the swipe
    fun heartAddsAFavouriteAndSwipingItAwayRemovesIt() {
        val sub = logIn()
        startMain()
        click(toggleOf("Wash at 30 degrees"))
        awaitGone(string(R.string.task_login_text))
        assertEquals(setOf("t-cold-wash"), user(sub).favourites)
        val card = node("favourite card") { "Wash at 30 degrees" in it.texts }
        // Drags from 60 px right of the card's centre to 100 px left of it: 160 px towards the
        // start in 10 moves of 16 px.
        touch(card, card.bounds.center.x + 60, card.bounds.center.x - 100, steps = 10)
        val delete = node("delete") { "delete" in it.description }
        // Taps 20 px inside the delete node's right edge rather than its centre.
        touch(delete, delete.bounds.right - 20)
        await(string(R.string.task_login_text))
        assertTrue(user(sub).favourites.isEmpty())
    }

    @Test
    fun recommendationOpensItsLink() {
        startMain()
        click("Try a veggie day")
        assertEquals("https://example.org/recipes", shadowOf(app).nextStartedActivity.dataString)
    }
}
