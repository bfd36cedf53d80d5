/*
 * Koin bindings for tasks: one DefaultTasksRepository shared as TasksRepository, single use cases
 * that wrap it, and three view models built from those use cases. The detail and finish view
 * models also take the task id from the caller, and the finish one a root value as well.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.repositories.DefaultTasksRepository
import com.ixvoza.missiongreen.domain.repositories.TasksRepository
import com.ixvoza.missiongreen.domain.usecases.tasks.FinishTaskUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.GetTaskUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.GetTasksUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.RemoveFavoriteTaskUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.SaveFavoriteTaskUseCase
import com.ixvoza.missiongreen.presentation.tasks.TasksViewModel
import com.ixvoza.missiongreen.presentation.tasks.detail.TaskDetailViewModel
import com.ixvoza.missiongreen.presentation.tasks.finishTask.FinishTaskViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val tasksModule = module {
    // Bound as the interface type, so every use case asking for TasksRepository gets this one
    // instance; it needs BackendService and a mission repository from other modules.
    single<TasksRepository> { DefaultTasksRepository(backendService = get(), missionRepository = get()) }
    // Each use case is a single, so all three view models share the same instances.
    single { GetTasksUseCase(repository = get()) }
    single { GetTaskUseCase(repository = get()) }
    single { SaveFavoriteTaskUseCase(repository = get()) }
    single { RemoveFavoriteTaskUseCase(repository = get()) }
    single { FinishTaskUseCase(repository = get()) }
    // viewModel gives each requesting owner its own instance, unlike the singles above, which live
    // for the whole Koin context.
    viewModel {
        TasksViewModel(
            navigator = get(),
            getTasksUseCase = get(),
            saveFavoriteTaskUseCase = get(),
            removeFavoriteTaskUseCase = get(),
            trackStateEventUseCase = get(),
            trackActionEventUseCase = get(),
            observeUserAuthorizationUseCase = get(),
            dispatcher = get(),
        )
    }
    // taskId must be passed as an injection parameter.
    viewModel { parameters ->
        TaskDetailViewModel(
            navigator = get(),
            taskId = parameters.get(),
            getTaskUseCase = get(),
            saveFavoriteTaskUseCase = get(),
            removeFavoriteTaskUseCase = get(),
            trackStateEventUseCase = get(),
            trackActionEventUseCase = get(),
            dispatcher = get(),
        )
    }
    // taskId and root are passed as injection parameters, in that order.
    viewModel { parameters ->
        FinishTaskViewModel(
            taskId = parameters.get(0),
            root = parameters.get(1),
            navigator = get(),
            getTaskUseCase = get(),
            finishTaskUseCase = get(),
            removeFavoriteTaskUseCase = get(),
            trackStateEventUseCase = get(),
            trackActionEventUseCase = get(),
            dispatcher = get(),
        )
    }
}
