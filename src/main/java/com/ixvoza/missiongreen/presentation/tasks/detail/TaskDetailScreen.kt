/*
 * Shows one task's details by observing the view model's taskModel LiveData of DataState<Task> and
 * branching on its state. On success it renders TaskDetailView and routes each user action to a
 * view model call. Loading only logs, and any other state shows ErrorScreen, whose retry calls
 * loadTask.
 */
package com.ixvoza.missiongreen.presentation.tasks.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.presentation.composables.ErrorScreen
import com.ixvoza.missiongreen.presentation.entities.Task
import com.ixvoza.missiongreen.util.DataState
import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

@ExperimentalComposeUiApi
@Composable
fun TaskDetailScreen(taskId: String) {
    // remember keyed on taskId keeps the same parameters lambda across recompositions, and builds
    // a new one only when taskId changes.
    val taskViewModelParams = remember(taskId) { { parametersOf(taskId) } }

    val taskDetailViewModel =
        getViewModel<TaskDetailViewModel>(parameters = taskViewModelParams)

    // Loading is the starting value until the LiveData emits, so the first composition takes the
    // loading branch.
    val uiState: DataState<Task> by taskDetailViewModel.taskModel.observeAsState(DataState.Loading())

    // The state is copied into a local val because a delegated property cannot be smart-cast to
    // read state.data.
    when (val state = uiState) {
        is DataState.Success<Task> -> {
            TaskDetailView(
                task = state.data,
                onCloseButtonSelected = { taskDetailViewModel.onCloseDetailClicked() },
                onMarkTaskAsDoneClicked = { taskDetailViewModel.onMarkTaskAsDoneClicked() },
                onFavoriteToggleClicked = { taskDetailViewModel.onFavoriteToggleClicked(taskId) },
                onTaskLinkClicked = { taskDetailViewModel.trackEvent(Events.TaskEvents.navigateExternal()) }
            )
        }
        is DataState.Loading -> {
            // No UI is emitted while loading, only a debug log line.
            Timber.d("Task Detail loading")
        }
        // every other state shows the error screen with a retry
        else -> {
            ErrorScreen({ taskDetailViewModel.loadTask() })
        }
    }
}
