/*
 * Adds a task to favorites by id through the tasks repository and reduces the result to
 * DataState<Unit>, the same way the removal use case does.
 */
package com.ixvoza.missiongreen.domain.usecases.tasks

import com.ixvoza.missiongreen.domain.repositories.TasksRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

class SaveFavoriteTaskUseCase(
    private val repository: TasksRepository = KoinJavaComponent.getKoin().get()
): FlowUseCase<DataState<Unit>, SaveFavoriteTaskUseCase.Params> {

    override operator fun invoke(params: Params): Flow<DataState<Unit>> =
        repository.saveTaskToFavorites(params.id).mapDataState { }

    data class Params(val id: String)

}
