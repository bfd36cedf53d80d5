/*
 * Gathers user, settings, achievement, backpack-result, messaging-token and analytics operations
 * behind one contract; most members return a Flow of DataState, so callers collect a result
 * instead of awaiting a plain value.
 */
package com.ixvoza.missiongreen.domain.repositories

import com.ixvoza.missiongreen.data.network.entities.AchievementNetworkEntity
import com.ixvoza.missiongreen.data.storage.entities.UserData
import com.ixvoza.missiongreen.data.storage.entities.UserSettingsData
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.OptState
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    fun getNewAchievementFlag(): Flow<DataState<Boolean>>

    fun setNewAchievementFlag(): Flow<DataState<Unit>>

    fun getBackpackResult(): Flow<DataState<Double>>

    fun setBackpackResult(result: Double): Flow<DataState<Unit>>

    fun getUser(): Flow<DataState<UserData>>

    fun setUsername(name: String): Flow<DataState<Unit>>

    fun deleteUser(): Flow<DataState<Unit>>

    fun getUserSettings(): Flow<DataState<UserSettingsData>>

    fun updateUserSettings(settings: UserSettingsData): Flow<DataState<UserSettingsData>>

    /**
     * Unlike the other setters, this one is suspend and also returns a Flow, so callers need a
     * coroutine both to obtain the flow and to collect it.
     */
    suspend fun setAchievements(achievements: List<AchievementNetworkEntity>): Flow<DataState<Unit>>

    fun setFirebaseMessagingToken(token: String): Flow<DataState<Unit>>

    fun setAnalyticsFlag(optState: OptState): Flow<DataState<Unit>>

    /**
     * This read gives back a plain OptState rather than a DataState flow, so callers get the value
     * directly.
     */
    suspend fun getAnalyticsFlag(): OptState
}
