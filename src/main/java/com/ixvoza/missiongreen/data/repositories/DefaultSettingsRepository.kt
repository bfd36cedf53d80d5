/*
 * Connects the settings use cases to two sources: the local preferences store and the backend
 * service. Each operation wraps one suspend call in DataState.flowOf, so callers collect a flow of
 * DataState values rather than calling the sources directly. The only exception is
 * getAnalyticsFlag, which returns its value directly. updateUserSettings chains a write into a
 * read of the stored settings, and deleteUser resets local settings before asking the backend to
 * delete the account.
 */
package com.ixvoza.missiongreen.data.repositories

import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.entities.AchievementNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.RequestBodyBackpack
import com.ixvoza.missiongreen.data.storage.PreferencesDataStore
import com.ixvoza.missiongreen.data.storage.entities.UserData
import com.ixvoza.missiongreen.data.storage.entities.UserSettingsData
import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.OptState
import com.ixvoza.missiongreen.util.flatMapDataState
import kotlinx.coroutines.flow.Flow

class DefaultSettingsRepository(
    private val preferencesDataStore: PreferencesDataStore,
    private val backendService: BackendService
) : SettingsRepository {

    override fun getBackpackResult(): Flow<DataState<Double>> = DataState.flowOf {
        preferencesDataStore.getBackpackResult()
    }

    /**
     * Only the backend receives the value; the local store that getBackpackResult reads is not
     * written here.
     */
    override fun setBackpackResult(result: Double): Flow<DataState<Unit>> = DataState.flowOf {
        backendService.updateBackpack(RequestBodyBackpack(result))
    }

    /**
     * The four preference reads run together inside one flowOf block, so a single emitted settings
     * value holds all of them.
     */
    override fun getUserSettings(): Flow<DataState<UserSettingsData>> = DataState.flowOf {
        UserSettingsData(
            backpackDataProtectionAccepted = preferencesDataStore.getBackpackDataProtectionEnabled(),
            lastMissionSeen = preferencesDataStore.getLastMissionSeen(),
            movementTrackingEnabled = preferencesDataStore.getMovementTrackingEnabled(),
            lastAchievementsSeen = preferencesDataStore.getLastAchievementsSeen()
        )
    }

    /**
     * Emits the write's Loading or Error; once the write succeeds, the states of a fresh
     * getUserSettings(), so the returned settings are read back from the store rather than echoed
     * from the argument.
     */
    override fun updateUserSettings(settings: UserSettingsData): Flow<DataState<UserSettingsData>> =
        DataState.flowOf {
            // apply returns the store itself, not Unit; flatMapDataState ignores that value and
            // only waits for the writes to finish.
            preferencesDataStore.apply {
                setLastMissionSeen(settings.lastMissionSeen)
                setBackpackDataProtectionEnabled(settings.backpackDataProtectionAccepted)
                setLastAchievements(settings.lastAchievementsSeen)
            }
        }.flatMapDataState { getUserSettings() }

    override fun getUser(): Flow<DataState<UserData>> = DataState.flowOf {
        backendService.getUserInformation()
    }

    override fun deleteUser(): Flow<DataState<Unit>> = DataState.flowOf {
        // collect is what runs the reset flow, and it finishes before the backend delete call
        // starts.
        updateUserSettings(
            UserSettingsData(
                backpackDataProtectionAccepted = false,
                lastMissionSeen = "",
                lastAchievementsSeen = emptyList(),
                movementTrackingEnabled = false
            )
        ).collect {}
        backendService.deleteUser()
    }

    override fun setAnalyticsFlag(optState: OptState): Flow<DataState<Unit>> = DataState.flowOf {
        preferencesDataStore.setAnalyticsTrackingFlag(optState)
    }

    /**
     * This result has no DataState wrapping, so callers get no Loading or Error states for this
     * read.
     */
    override suspend fun getAnalyticsFlag(): OptState {
        return preferencesDataStore.getAnalyticsTrackingFlag()
    }

    override fun setNewAchievementFlag(): Flow<DataState<Unit>> = DataState.flowOf {
        preferencesDataStore.enableNewAchievementFlag()
    }

    /**
     * This writes the same stored list that updateUserSettings sets through lastAchievementsSeen.
     */
    override suspend fun setAchievements(achievements: List<AchievementNetworkEntity>): Flow<DataState<Unit>> = DataState.flowOf {
        preferencesDataStore.setLastAchievements(achievements)
    }

    /**
     * This reads the flag that setNewAchievementFlag turns on.
     */
    override fun getNewAchievementFlag(): Flow<DataState<Boolean>> = DataState.flowOf {
        preferencesDataStore.getNewAchievementFlag()
    }

    override fun setUsername(name: String): Flow<DataState<Unit>> = DataState.flowOf {
        backendService.setName(name)
    }

    override fun setFirebaseMessagingToken(token: String): Flow<DataState<Unit>> = DataState.flowOf {
        backendService.setFirebaseToken(token)
    }
}
