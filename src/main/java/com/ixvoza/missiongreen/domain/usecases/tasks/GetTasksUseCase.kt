/*
 * Fetches the tasks overview from the tasks repository and maps it to the presentation Tasks type,
 * wrapped in DataState.
 */
package com.ixvoza.missiongreen.domain.usecases.tasks

import com.ixvoza.missiongreen.domain.repositories.TasksRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.presentation.entities.Tasks
import com.ixvoza.missiongreen.presentation.entities.toPresentation
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState
import org.koin.java.KoinJavaComponent

class GetTasksUseCase(
    private val repository: TasksRepository = KoinJavaComponent.getKoin().get()
) : FlowUseCase<DataState<Tasks>, Unit> {

    /**
     * The parameter is Unit because the overview needs no input, so call it as useCase(Unit).
     */
    override operator fun invoke(params: Unit) =
        repository.getTasksOverview().mapDataState { it.toPresentation() }

}
