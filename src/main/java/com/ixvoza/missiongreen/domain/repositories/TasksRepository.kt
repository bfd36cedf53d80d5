/*
 * Declares task operations: an overview flow, a single-task flow, adding and removing favorites,
 * and finishing a task, each returning a DataState flow.
 */
package com.ixvoza.missiongreen.domain.repositories

import com.ixvoza.missiongreen.data.network.entities.TaskNetworkEntity
import com.ixvoza.missiongreen.data.network.entities.TasksNetworkEntity
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow

interface TasksRepository {
    fun getTasksOverview(): Flow<DataState<TasksNetworkEntity>>

    fun getTask(id: String): Flow<DataState<TaskNetworkEntity>>

    fun saveTaskToFavorites(id: String): Flow<DataState<Unit>>

    fun removeTaskFromFavorites(id: String): Flow<DataState<Unit>>

    /**
     * rangeValue is nullable, so a task can be finished without a range value, while optionId and
     * timesDone must always be given.
     */
    fun finishTask(
        id: String,
        optionId: String,
        timesDone: Int,
        rangeValue: Int?,
    ): Flow<DataState<Unit>>
}
