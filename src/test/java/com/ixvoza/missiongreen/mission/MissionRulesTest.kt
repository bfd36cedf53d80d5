/*
 * Checks the rules behind the mission-ended and new-achievement dialogs through the app's own use
 * cases, without a screen. result() reduces a DataState flow to its first non-loading value.
 * Navigation is observed by collecting Navigator's sharedFlow into a list, and each check writes
 * settings first, then runs the rule and reads the outcome back.
 */
package com.ixvoza.missiongreen.mission

import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.data.network.entities.AchievementNetworkEntity
import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.storage.entities.toNetworkEntity
import com.ixvoza.missiongreen.domain.usecases.GetUserSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.UpdateUserAchievementsInSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.UpdateUserSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.achievement.GetAchievementsUseCase
import com.ixvoza.missiongreen.domain.usecases.achievement.GetNewAchievementUseCase
import com.ixvoza.missiongreen.domain.usecases.mission.GetMissionUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.UserSettings
import com.ixvoza.missiongreen.presentation.mission.MissionViewModel
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the mission-ended and new-achievement dialogs rest on, through the app's own use cases. */
class MissionRulesTest : AppTest() {

    /**
     * Skips Loading states and casts the next state to Success, so an Error fails the test with a
     * cast exception.
     */
    private fun <T> Flow<DataState<T>>.result(): T = runBlocking { (first { it !is DataState.Loading } as DataState.Success).data }

    @Test
    fun theEndedDialogOpensOnlyWhenAnotherMissionWasSeenLast() {
        val opened = mutableListOf<Destination>()
        // The Unconfined dispatcher appends each destination as soon as it is emitted, so opened
        // is current right after the settle.
        CoroutineScope(Dispatchers.Unconfined).launch { get<Navigator>().sharedFlow.collect { opened += it } }
        val mission = get<GetMissionUseCase>()(GetMissionUseCase.Params()).result()
        val viewModel = get<MissionViewModel>()
        // Stores lastSeen, lets checkMissionEnded run, and returns the destinations it opened;
        // every case must end with the current mission id stored as last seen.
        fun check(lastSeen: String): List<Destination> {
            opened.clear()
            val settings = get<GetUserSettingsUseCase>()(Unit).result()
            val stored = runBlocking { get<UpdateUserSettingsUseCase>()(settings.copy(lastMissionSeen = lastSeen)).toList() }
            // Only the settings read back after the write come as a success.
            assertEquals(listOf(lastSeen), stored.filterIsInstance<DataState.Success<UserSettings>>().map { it.data.lastMissionSeen })
            viewModel.checkMissionEnded(mission)
            Host.settle(500)
            assertEquals(mission.id, get<GetUserSettingsUseCase>()(Unit).result().lastMissionSeen)
            return opened.toList()
        }
        assertEquals(emptyList<Destination>(), check(""))
        assertEquals(emptyList<Destination>(), check(mission.id))
        // Only an earlier mission id opens the ended dialog, and the destination carries that id.
        assertEquals(listOf(Destination.Mission.MissionEndedDestination("m-2024-autumn")), check("m-2024-autumn"))
    }

    @Test
    fun anAchievementIsNewWhenDatedAndNotInTheStoredList() {
        logIn()
        // Finishing this task dates the "First task done" achievement.
        runBlocking { get<BackendService>().finishTask("t-veggie-day", "o-veggie-day", timesDone = 1, rangeValue = null) }
        val now = get<GetAchievementsUseCase>()(Unit).result().map { it.toNetworkEntity() }
        // Stores the given list as the known achievements, then asks which achievement is new.
        fun newOne(stored: List<AchievementNetworkEntity>) = runBlocking {
            get<UpdateUserAchievementsInSettingsUseCase>()(stored).collect()
            get<GetNewAchievementUseCase>()(Unit).result()
        }
        // With an empty stored list, nothing is expected to count as new.
        assertNull(newOne(emptyList()))
        // Stored without a date, the now-dated achievement counts as new.
        assertEquals("First task done", newOne(now.map { it.copy(date = null) })?.title)
        // Once it is stored with its date, nothing is new.
        assertNull(newOne(now))
    }
}
