/*
 * Declares flows that deliver the impact entity and the list of CO2 saver entities, each wrapped
 * in DataState.
 */
package com.ixvoza.missiongreen.domain.repositories

import com.ixvoza.missiongreen.data.network.entities.Co2SaverNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.ImpactNetworkEntity
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow

interface ImpactRepository {
    fun getImpact(): Flow<DataState<ImpactNetworkEntity>>

    fun getCo2savers(): Flow<DataState<List<Co2SaverNetworkEntity>>>
}
