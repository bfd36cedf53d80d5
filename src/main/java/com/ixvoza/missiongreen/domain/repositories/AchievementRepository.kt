/*
 * Declares the source of achievement network entities, emitted as a flow of DataState-wrapped
 * lists.
 */
package com.ixvoza.missiongreen.domain.repositories

import com.ixvoza.missiongreen.data.network.entities.AchievementNetworkEntity
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow

interface AchievementRepository {
    fun getAchievements(): Flow<DataState<List<AchievementNetworkEntity>>>
}
