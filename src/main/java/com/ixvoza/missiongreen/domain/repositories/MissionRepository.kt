/*
 * Streams one mission by its id and offers a suspend call that refreshes missions using a task id.
 */
package com.ixvoza.missiongreen.domain.repositories

import com.ixvoza.missiongreen.data.network.entities.MissionNetworkEntity
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow

interface MissionRepository {
    fun getMission(missionId: String): Flow<DataState<MissionNetworkEntity>>

    suspend fun refreshMissionsWith(taskId: String)
}
