/*
 * Renders the tasks screen from a Koin-supplied TasksViewModel by turning its LiveData of tasks
 * and authorization state into Compose state. The tasks state selects an error screen with a
 * reload action, the task list wired to view-model callbacks, or a loading view. A screen-view
 * analytics event is sent through LaunchOnResume.
 */
package com.ixvoza.missiongreen.presentation.tasks

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.map
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.presentation.composables.ErrorScreen
import com.ixvoza.missiongreen.presentation.composables.LaunchOnResume
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import com.ixvoza.missiongreen.presentation.entities.Tasks
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.launchCustomTab
import org.koin.androidx.compose.getViewModel

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun TasksScreen() {
    val tasksViewModel: TasksViewModel = getViewModel()
    val context = LocalContext.current

    // Reduces authorization to a Boolean. With no initial value, this state may be null before the
    // LiveData emits, so TasksView can receive null.
    val isLoggedIn = tasksViewModel.userAuthState
        .map { it is AuthorizationState.LoggedIn }
        .observeAsState()

    // Starts as Loading, so the loading view shows until the first emission arrives.
    val dataState = tasksViewModel.tasksModel.observeAsState(DataState.Loading())

    LaunchOnResume {
        tasksViewModel.trackEvent(Events.Screens.trackScreen(ScreenName.TASK_SCREEN))
    }

    // The else branch covers Loading and any other DataState subtype.
    when (val taskState: DataState<Tasks> = dataState.value) {
        is DataState.Error ->
            ErrorScreen(tasksViewModel::reloadTasks)
        is DataState.Success -> {
            // The delete callback calls removeTaskAsFavorite with the task's id. Recommendation
            // links open in a custom tab from the composition's context.
            TasksView(
                tasks = taskState.data,
                isUserLoggedIn = isLoggedIn.value,
                onOpenProfile = tasksViewModel::onOpenProfile,
                onTaskDetailClicked = { tasksViewModel.onTaskDetailClicked(it.id) },
                onTaskFinishedChanged = { tasksViewModel.onTaskFinishedChanged(it.id) },
                onTaskDeleteClicked = { tasksViewModel.removeTaskAsFavorite(it.id) },
                onFavoriteToggleClicked = tasksViewModel::onFavoriteToggleClicked,
                onOpenRecommendation = {
                    context.launchCustomTab(it)
                }
            )
        }
        else -> TasksLoadingView(tasksViewModel::onOpenProfile)
    }
}
