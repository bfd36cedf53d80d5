/*
 * Drives the mission tab inside MainActivity through the helpers of MissionTestBase. It checks the
 * screen logged out and logged in, the invite hint, the ended-mission dialog and the
 * new-achievement dialog. Backend and settings state is prepared first and the activity started
 * after it, so that the screen loads the prepared data.
 */
package com.ixvoza.missiongreen.mission

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.storage.entities.toNetworkEntity
import com.ixvoza.missiongreen.domain.usecases.UpdateUserAchievementsInSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.achievement.GetAchievementsUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.FinishTaskUseCase
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.DateFormat
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The mission tab from MainActivity: the screen logged out and in, invite hint, mission ended, new achievement. */
class MissionJobsTest : MissionTestBase() {

    /**
     * Expected to be the dates of the mission that the screen shows; they only feed the expected
     * strings.
     */
    private val start = "2025-01-01T00:00:00"
    private val end = "2099-12-31T23:59:59"

    private fun finishVeggieDay() = runBlocking {
        // collect() runs the flow to completion, so the task is finished before the screen starts.
        get<FinishTaskUseCase>()(FinishTaskUseCase.Params("t-veggie-day", "o-veggie-day", rangeValue = null)).collect()
    }

    @Test
    fun loggedOutShowsTheMissionWithoutAnyDoneTask() {
        startMain()
        // Computed from the current time, the same way the screen derives days left, so the test
        // does not depend on the day it runs.
        val daysLeft = DateFormat.runtimeDays(start, end).let { it.second - it.first }
        await(
            "Green Every Day", DateFormat.missionDate(start, end),
            string(R.string.mission_detail_participants, 0), string(R.string.mission_detail_progress, 0.0, 5000.0),
            string(R.string.mission_my_impact_value, 0.0), string(R.string.mission_days_left_value, daysLeft),
            "Have a veggie day", "Switch off standby", string(R.string.mission_ranking_title),
            "Join the mission and invite your friends."
        )
        // Logged out, no task may carry a done count.
        assertFalse("1x" in Host.screenTexts())
    }

    @Test
    fun loggedInShowsDoneTasksRankingAndMyImpact() {
        logIn(name = "Ada")
        finishVeggieDay()
        startMain()
        // One finished task gives one participant and 1.5 kg of the 5000 target, with Ada ranked
        // first.
        await(
            string(R.string.mission_detail_participants, 1), string(R.string.mission_detail_progress, 1.5, 5000.0),
            "1.", "Ada", string(R.string.mission_ranking_tasks_value, 1), string(R.string.mission_ranking_co2_value, 1.5f),
            string(R.string.mission_my_impact_value, 1.5), "1x"
        )
        // the ranking's CO2 cell beside "my impact": kilograms, no euros
        assertEquals(2, Host.screenTexts().count { it == string(R.string.mission_ranking_co2_value, 1.5f) })
    }

    @Test
    fun inviteFriendsOpensTheShareHint() {
        startMain()
        // The invite button opens the same share hint as the impact tab.
        clickText(string(R.string.mission_task_dialog_button_label_invite))
        await(string(R.string.share_hint_title), string(R.string.share_hint_text))
    }

    @Test
    fun anotherLastSeenMissionOpensTheEndedDialogWithItsResult() {
        // A last-seen mission other than the current one is what makes the ended dialog appear.
        storeSettings { copy(lastMissionSeen = "m-2024-autumn") }
        startMain()
        await(
            string(R.string.mission_end_title), "Autumn Challenge 2024",
            DateFormat.missionDate("2024-09-01T00:00:00", "2024-11-30T23:59:59"), string(R.string.mission_end_result_text, 0.0)
        )
        // Opening the dialog records the current mission as seen, so it does not come back on the
        // next start.
        assertEquals("m-green-everyday", settings().lastMissionSeen)
        clickText(string(R.string.mission_end_button_text))
        assertFalse(string(R.string.mission_end_title) in Host.screenTexts())
    }

    @Test
    fun anAchievementEarnedSinceLoginOpensTheAchievementDialog() {
        logIn()
        // Stores the achievements held right after login, so that the task finished next earns one
        // that counts as new.
        runBlocking {
            val achievements = (get<GetAchievementsUseCase>()(Unit).first { it !is DataState.Loading } as DataState.Success).data
            get<UpdateUserAchievementsInSettingsUseCase>()(achievements.map { it.toNetworkEntity() }).collect()
        }
        finishVeggieDay()
        startMain()
        await(string(R.string.achievement_received_title), "First task done", string(R.string.button_close))
        // The stored list is updated with the earned achievement and its date.
        assertTrue(settings().lastAchievementsList.any { it.title == "First task done" && it.date != null })
        clickText(string(R.string.common_ok))
        assertFalse(string(R.string.achievement_received_title) in Host.screenTexts())
    }
}
