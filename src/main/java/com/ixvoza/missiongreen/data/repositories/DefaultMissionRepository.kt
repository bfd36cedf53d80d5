/*
 * Serves missions from BackendService as DataState flows held in a RefreshableFlows keyed by
 * mission id. Each flow starts at Loading and then emits Success or Error from one backend fetch.
 * refreshMissionsWith passes RefreshableFlows a predicate that selects, by task id, which of these
 * mission flows to refresh.
 */
package com.ixvoza.missiongreen.data.repositories

import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.entities.MissionNetworkEntity
import com.ixvoza.missiongreen.domain.repositories.MissionRepository
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.RefreshableFlow
import com.ixvoza.missiongreen.util.RefreshableFlows
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class DefaultMissionRepository(
    private val backendService: BackendService
) : MissionRepository {

    private val missionFlows = RefreshableFlows<String, DataState<MissionNetworkEntity>> { missionId ->
        RefreshableFlow(DataState.Loading()) { currentValue ->
            flow {
                try {
                    val missionNetworkEntity = when {
                        // An empty id asks for the default mission, so getMission("") calls
                        // getMission() on the backend instead of getMissionById.
                        missionId.isNotEmpty() -> backendService.getMissionById(missionId)
                        else -> backendService.getMission()
                    }
                    emit(DataState.Success(missionNetworkEntity))
                } catch (e: Throwable) {
                    Timber.e(e)
                    emit(DataState.Error(e))
                }
            }
        }
    }

    override fun getMission(missionId: String): Flow<DataState<MissionNetworkEntity>> {
        return missionFlows.get(missionId)
    }

    override suspend fun refreshMissionsWith(taskId: String) {
        // Only Success states whose task list contains taskId match, so Loading or Error entries
        // never match.
        missionFlows.refresh { _, dataState ->
            dataState is DataState.Success &&
                    dataState.data.tasks.any { it.id == taskId }
        }
    }
}
