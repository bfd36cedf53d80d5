/*
 * Backs the task list screen: it exposes the task data and the user's authorization state as
 * LiveData, and turns user taps into favorite changes, navigation and analytics events. Each
 * action that needs a user goes through doIfLoggedIn, which reads the current value of
 * userAuthState. Until that LiveData is observed and has emitted, such actions do nothing. Every
 * use case call is launched in viewModelScope on the injected dispatcher. Each authorization
 * emission also triggers reloadTasks.
 */
package com.ixvoza.missiongreen.presentation.tasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.ObserveUserAuthorizationUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.GetTasksUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.RemoveFavoriteTaskUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.SaveFavoriteTaskUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.TaskListItem
import com.ixvoza.missiongreen.presentation.entities.Tasks
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class TasksViewModel(
    private val navigator: Navigator,
    private val getTasksUseCase: GetTasksUseCase,
    private val saveFavoriteTaskUseCase: SaveFavoriteTaskUseCase,
    private val removeFavoriteTaskUseCase: RemoveFavoriteTaskUseCase,
    private val trackStateEventUseCase: TrackStateEventUseCase,
    private val trackActionEventUseCase: TrackActionEventUseCase,
    private val observeUserAuthorizationUseCase: ObserveUserAuthorizationUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Built on first access, and asLiveData collects the flow only while the LiveData has active
     * observers.
     */
    val tasksModel: LiveData<DataState<Tasks>> by lazy {
        getTasksUseCase(Unit).asLiveData()
    }

    /**
     * Every emitted state, including the first one, starts a task reload before the value reaches
     * observers.
     */
    val userAuthState: LiveData<AuthorizationState> by lazy {
        observeUserAuthorizationUseCase(Unit)
            .onEach {
                reloadTasks()
            }.asLiveData()
    }


    fun reloadTasks() {
        viewModelScope.launch(dispatcher) {
            // The values from this collect are thrown away, so this call does not set tasksModel
            // itself.
            getTasksUseCase(Unit).collect()
        }
    }

    fun onFavoriteToggleClicked(task: TaskListItem) {
        Timber.d("Favorite CLICKED: ${task.title}")
        doIfLoggedIn {
            // Comparing to true makes a null isFavorite count as not favorite, so the tap saves
            // the task.
            if (task.isFavorite == true) {
                removeTaskAsFavorite(task.id)
                trackAction(Events.TaskEvents.removeFavoriteTask(task.title))
            } else {
                saveTaskAsFavorite(task.id)
                trackAction(Events.TaskEvents.addFavoriteTask(task.title))
            }
        }
    }

    private fun saveTaskAsFavorite(taskId: String) {
        viewModelScope.launch(dispatcher) {
            // The response is collected but ignored, so the screen is not told whether the save
            // succeeded.
            saveFavoriteTaskUseCase(SaveFavoriteTaskUseCase.Params(taskId)).collect { response ->
            }
        }
    }

    fun removeTaskAsFavorite(taskId: String) {
        viewModelScope.launch(dispatcher) {
            removeFavoriteTaskUseCase(RemoveFavoriteTaskUseCase.Params(taskId)).collect { response ->
            }
        }
    }

    fun onOpenProfile() {
        navigator.navigateTo(Destination.Profile.ProfileDestination)
    }

    /**
     * The task screen's base route is passed to the finish destination along with the task id.
     */
    fun onTaskFinishedChanged(taskId: String) {
        doIfLoggedIn {
            navigator.navigateTo(
                Destination.Task.FinishTaskDestination(
                    taskId,
                    Destination.Task.TaskDestination.baseRoute
                )
            )
        }
    }

    fun onTaskDetailClicked(taskId: String) {
        doIfLoggedIn {
            navigator.navigateTo(Destination.Task.TaskDetailDestination(taskId))
        }
    }

    /**
     * By default a logged-out user is sent to the profile screen instead of running function. Any
     * other state, including null before the first emission, does nothing.
     */
    private fun doIfLoggedIn(
        doIfLoggedOut: () -> Unit = { onOpenProfile() },
        function: () -> Unit
    ) {
        when (userAuthState.value) {
            is AuthorizationState.LoggedIn -> {
                function()
            }

            is AuthorizationState.LoggedOut -> {
                doIfLoggedOut()
            }

            else -> {}
        }
    }

    /**
     * Records a state event, while trackAction records a user action. Both launch without waiting
     * for the result.
     */
    fun trackEvent(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackStateEventUseCase(TrackStateEventUseCase.Params(event))
        }
    }
    fun trackAction(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackActionEventUseCase(TrackActionEventUseCase.Params(event))
        }
    }
}
