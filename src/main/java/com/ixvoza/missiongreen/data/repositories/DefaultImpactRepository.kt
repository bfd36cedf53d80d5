/*
 * Exposes two backend reads, the full impact response and the CO2 saver list, each as its own
 * DataState flow. The methods share only the service and do not depend on each other, so they can
 * be called in any order.
 */
package com.ixvoza.missiongreen.data.repositories

import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.entities.Co2SaverNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.ImpactNetworkEntity
import com.ixvoza.missiongreen.domain.repositories.ImpactRepository
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow

class DefaultImpactRepository(
    private val backendService: BackendService
) : ImpactRepository {

    override fun getImpact(): Flow<DataState<ImpactNetworkEntity>> {
        // This is the same service call that DefaultAchievementRepository uses for achievements.
        return DataState.flowOf {
            backendService.getImpact()
        }
    }

    override fun getCo2savers(): Flow<DataState<List<Co2SaverNetworkEntity>>> {
        return DataState.flowOf {
            backendService.getCo2savers()
        }
    }
}
