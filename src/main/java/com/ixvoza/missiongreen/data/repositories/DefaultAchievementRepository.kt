/*
 * Exposes achievements as a DataState flow by reading them out of the backend's impact response
 * rather than from a dedicated call.
 */
package com.ixvoza.missiongreen.data.repositories

import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.entities.AchievementNetworkEntity
import com.ixvoza.missiongreen.domain.repositories.AchievementRepository
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow

class DefaultAchievementRepository(
    private val backendService: BackendService
) : AchievementRepository {

    override fun getAchievements(): Flow<DataState<List<AchievementNetworkEntity>>> {
        return DataState.flowOf {
            // When me is null, the elvis fallback gives an empty list instead of failing.
            backendService.getImpact().me?.achievements ?: emptyList()
        }
    }
}
