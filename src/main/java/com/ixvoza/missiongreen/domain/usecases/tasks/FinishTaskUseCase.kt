/*
 * Marks a task option as done by passing the ids, a count and an optional range value to the tasks
 * repository's finishTask flow.
 */
package com.ixvoza.missiongreen.domain.usecases.tasks

import com.ixvoza.missiongreen.domain.repositories.TasksRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.util.DataState
import org.koin.java.KoinJavaComponent

class FinishTaskUseCase(
    private val repository: TasksRepository = KoinJavaComponent.getKoin().get()
): FlowUseCase<DataState<Unit>, FinishTaskUseCase.Params> {

    override operator fun invoke(params: Params) =
        repository.finishTask(params.taskId, params.optionId, params.timesDone, params.rangeValue)

    /**
     * timesDone defaults to 1, but rangeValue has no default, so callers must pass it even when it
     * is null.
     */
    data class Params(val taskId: String, val optionId: String, val timesDone: Int = 1, val rangeValue: Int?)

}
