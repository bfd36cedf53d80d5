/*
 * Backs a screen for finishing a task. On creation it loads the task, keeping each result both as
 * UI state and as the raw task model. A finish request calls the finish use case, then either
 * moves the UI to a save prompt or pops the back stack, and logs an analytics action built from
 * the loaded task. The finish path reads task fields from _taskModel, so it relies on loadTask
 * having already stored a successful result. The root route decides how far back navigation goes
 * after a successful finish.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.FinishTaskUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.GetTaskUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.RemoveFavoriteTaskUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.Task
import com.ixvoza.missiongreen.presentation.entities.TaskOption
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.onError
import com.ixvoza.missiongreen.util.onSuccess

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.launch

import timber.log.Timber

class FinishTaskViewModel(private val taskId: String,
                          private val root: String,
                          private val navigator: Navigator,
                          private val getTaskUseCase: GetTaskUseCase,
                          private val finishTaskUseCase: FinishTaskUseCase,
                          private val removeFavoriteTaskUseCase: RemoveFavoriteTaskUseCase,
                          private val trackStateEventUseCase: TrackStateEventUseCase,
                          private val trackActionEventUseCase: TrackActionEventUseCase,
                          private val dispatcher: CoroutineDispatcher) : ViewModel() {

    //region Variables
    private val _taskModel = MutableLiveData<DataState<Task>>()

    /**
     * Starts as Loading and changes only when the task flow emits or a favorite task is finished.
     */
    private val _uiState = MutableLiveData<FinishTaskUiState>(FinishTaskUiState.Loading)
    val uiState: LiveData<FinishTaskUiState> = _uiState

    /**
     * Lazy, so root is read only when first needed. A root equal to the mission base route maps to
     * MISSION_DESTINATION, the task base route maps to TASK_DESTINATION, and any other string
     * falls to TASK_DETAIL_DESTINATION.
     */
    private val rootDestination by lazy {
        when (root) {
            Destination.Mission.MissionDestination.baseRoute -> FinishTaskRootDestination.MISSION_DESTINATION
            Destination.Task.TaskDestination.baseRoute -> FinishTaskRootDestination.TASK_DESTINATION
            else -> FinishTaskRootDestination.TASK_DETAIL_DESTINATION
        }
    }
    //endregion

    init {
        // Loading begins at construction, so uiState and _taskModel fill without any call from the
        // screen.
        loadTask()
    }

    //region Navigation
    fun onFinishTaskSelected(taskOption: TaskOption,
                             timesDone : Int = 1,
                             rangeValue: Int? = null) {
        // If the caller passes only the option, the use case gets timesDone 1 and rangeValue null.
        viewModelScope.launch(dispatcher) {
            finishTaskUseCase(FinishTaskUseCase.Params(taskId,
                                                       taskOption.id,
                                                       timesDone,
                                                       rangeValue))
                .onSuccess {
                    // Comparing with true treats a null isFavorite the same as false.
                    val isFavorite = (_taskModel.value as DataState.Success<Task>).data.isFavorite
                    // A favorite task shows the SaveTask state unless the screen was opened from a
                    // mission. A mission root, or a task that is not a favorite, closes straight
                    // away.
                    if (isFavorite == true && rootDestination != FinishTaskRootDestination.MISSION_DESTINATION) {
                        val task = (_taskModel.value as DataState.Success<Task>).data
                        _uiState.postValue(FinishTaskUiState.SaveTask(task))
                    } else
                        closeDialogAfterSuccess()

                    // The analytics event is sent after the navigation decision, on either branch.
                    val taskName = (_taskModel.value as DataState.Success<Task>).data.title
                    val choice = taskOption.optionValue
                    val missionId = (_taskModel.value as DataState.Success<Task>).data.missionId
                    trackAction(Events.TaskEvents.completeTask(taskName, missionId, choice))
                }
                .onError {
                    Timber.e("Error finishing Task - ${it.message}")
                    // On failure the error is logged and only one back-stack entry is popped,
                    // whatever the root.
                    onCloseSelected()
                }
                .collect()
        }
    }

    private fun loadTask() {
        viewModelScope.launch(dispatcher) {
            // Each emission, including loading and error states, is mapped to a UI state and also
            // stored unchanged for the finish path.
            getTaskUseCase(GetTaskUseCase.Params(taskId)).collect {
                _uiState.postValue(it.toFinishTaskUiState())
                _taskModel.postValue(it)
            }
        }
    }

    fun onCloseSelected() {
        navigator.popBackStack()
    }

    fun closeDialogAfterSuccess() {
        if (rootDestination == FinishTaskRootDestination.TASK_DETAIL_DESTINATION)
            // Only a task-detail root pops two entries. Mission and task roots pop one.
            navigator.popBackStack(2)
        else
            navigator.popBackStack()


    }
    //endregion

    //region Tasks
    fun removeFromFavoriteTask() {
        viewModelScope.launch(dispatcher) {
            // Loading emissions are dropped, so the screen closes on the first result, whether it
            // succeeded or failed.
            removeFavoriteTaskUseCase(RemoveFavoriteTaskUseCase.Params(taskId))
                .filterNot { it is DataState.Loading }
                .collect {
                    onCloseSelected()
                }
        }
    }
    //endregion

    //region Analytics
    fun trackEvent(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            // Fire-and-forget: the result is not observed, and uiState does not change.
            trackStateEventUseCase(TrackStateEventUseCase.Params(event))
        }
    }

    private fun trackAction(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackActionEventUseCase(TrackActionEventUseCase.Params(event))
        }
    }
    //endregion
}
