/*
 * Removes a task from favorites by id through the tasks repository and exposes the outcome as a
 * flow of DataState<Unit>.
 */
package com.ixvoza.missiongreen.domain.usecases.tasks

import com.ixvoza.missiongreen.domain.repositories.TasksRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

class RemoveFavoriteTaskUseCase(
    private val repository: TasksRepository = KoinJavaComponent.getKoin().get()
) : FlowUseCase<DataState<Unit>, RemoveFavoriteTaskUseCase.Params> {

    override operator fun invoke(params: Params): Flow<DataState<Unit>> =
        repository.removeTaskFromFavorites(params.id).mapDataState { }

    data class Params(val id: String)

}
