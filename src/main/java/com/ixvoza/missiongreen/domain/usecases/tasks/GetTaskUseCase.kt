/*
 * Loads one task by id from the tasks repository and converts its payload with toPresentation, so
 * callers receive a flow of DataState<Task> in presentation form.
 */
package com.ixvoza.missiongreen.domain.usecases.tasks

import com.ixvoza.missiongreen.domain.repositories.TasksRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.presentation.entities.Task
import com.ixvoza.missiongreen.presentation.entities.toPresentation
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState
import org.koin.java.KoinJavaComponent

class GetTaskUseCase(
    private val repository: TasksRepository = KoinJavaComponent.getKoin().get()
) : FlowUseCase<DataState<Task>, GetTaskUseCase.Params> {

    override operator fun invoke(params: Params) =
        repository.getTask(params.taskId).mapDataState { it.toPresentation() }

    data class Params(val taskId: String)

}
