/*
 * Serves task data from the backend as flows of DataState. The tasks overview is held in a
 * RefreshableFlow that starts at Loading and reloads from the backend on each refresh, while
 * single tasks are fetched anew on every call. Each write calls the backend first and then
 * refreshes the cached overview, and finishing a task also refreshes missions for that task id.
 */
package com.ixvoza.missiongreen.data.repositories

import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.entities.TaskNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.TasksNetworkEntity
import com.ixvoza.missiongreen.domain.repositories.MissionRepository
import com.ixvoza.missiongreen.domain.repositories.TasksRepository
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.RefreshableFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class DefaultTasksRepository(
    private val backendService: BackendService,
    private val missionRepository: MissionRepository
) : TasksRepository {

    // Cached tasks overview; each refresh reloads it from the backend
    private val tasksCache: RefreshableFlow<DataState<TasksNetworkEntity>> = RefreshableFlow(DataState.Loading<TasksNetworkEntity>()) {
        flow {
            try {
                val refreshedTasksOverview = backendService.getTasks()
                emit(DataState.Success(refreshedTasksOverview))
            }catch (ex: Throwable){
                Timber.e(ex)
                emit(DataState.Error(ex))
            }
        }
    }

    override fun getTasksOverview(): Flow<DataState<TasksNetworkEntity>> {
        return tasksCache
    }

    override fun getTask(id: String): Flow<DataState<TaskNetworkEntity>> {
        return DataState.flowOf { backendService.getTask(id) }
    }

    override fun finishTask(
        id: String,
        optionId: String,
        timesDone: Int,
        rangeValue: Int?
    ): Flow<DataState<Unit>> {
        return DataState.flowOf {
            backendService.finishTask(id, optionId, timesDone, rangeValue)
            // These refreshes run only after the backend call returns; if it throws, neither the
            // overview nor the missions are refreshed.
            tasksCache.refresh()
            missionRepository.refreshMissionsWith(id)
        }
    }

    override fun saveTaskToFavorites(id: String): Flow<DataState<Unit>> {
        return DataState.flowOf {
            backendService.saveFavoriteTask(id)
            tasksCache.refresh()
        }
    }

    override fun removeTaskFromFavorites(id: String): Flow<DataState<Unit>> {
        return DataState.flowOf {
            backendService.removeFavoriteTask(id)
            tasksCache.refresh()
        }
    }
}
