/*
 * Holds one task's detail-screen state: the task loads at construction and is exposed read-only as
 * LiveData. A favorite toggle reads the current Success value, runs the save or remove use case,
 * and reloads the task once that flow emits Success, while an action analytics event is sent
 * alongside. The favorite methods require taskModel to hold Success, or the casts throw.
 */
package com.ixvoza.missiongreen.presentation.tasks.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.GetTaskUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.RemoveFavoriteTaskUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.SaveFavoriteTaskUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.Task
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TaskDetailViewModel(
  private val navigator: Navigator,
  private val taskId: String,
  private val getTaskUseCase: GetTaskUseCase,
  private val saveFavoriteTaskUseCase: SaveFavoriteTaskUseCase,
  private val removeFavoriteTaskUseCase: RemoveFavoriteTaskUseCase,
  private val trackStateEventUseCase: TrackStateEventUseCase,
  private val trackActionEventUseCase: TrackActionEventUseCase,
  private val dispatcher: CoroutineDispatcher
) : ViewModel() {

  /**
   * Starts as Loading so observers have a state before the first result; loadTask only ever
   * replaces it with Success or Error.
   */
  internal val _taskModel: MutableLiveData<DataState<Task>> = MutableLiveData(DataState.Loading())
  val taskModel: LiveData<DataState<Task>> = _taskModel

  /**
   * Each call launches a separate collection on viewModelScope, and the favorite paths call it
   * again after a successful change.
   */
  fun loadTask() {
    viewModelScope.launch {
      getTaskUseCase(GetTaskUseCase.Params(taskId)).collect {
        // Only final results are published; loading emissions are ignored
        when (it) {
          is DataState.Success,
          is DataState.Error -> _taskModel.value = it
          else -> Unit
        }
      }
    }
  }

  /**
   * Property initializers and init blocks run in declaration order, so _taskModel already exists
   * when loadTask first writes to it.
   */
  init {
    loadTask()
  }

  fun onFavoriteToggleClicked(taskId: String) {
    // Only an exact true leads to removal; false, or null if the type allows it, leads to saving.
    val isFavorite = (taskModel.value as DataState.Success).data.isFavorite
    if (isFavorite == true) {
      removeTaskAsFavorite(taskId)
    } else {
      saveTaskAsFavorite(taskId)
    }
  }

  private fun saveTaskAsFavorite(taskId: String) {
    // The outer coroutine only builds the flow; launchIn starts collection in viewModelScope, so
    // the reload runs in that scope's context rather than on the dispatcher.
    viewModelScope.launch(dispatcher) {
      saveFavoriteTaskUseCase(SaveFavoriteTaskUseCase.Params(taskId))
        .filter { it is DataState.Success }
        .onEach { loadTask() }
        .launchIn(viewModelScope)
    }

    // Runs right after the launch without waiting for the save, so title and category come from
    // the task currently shown.
    with(Events.TaskEvents) {
      trackAction(addFavoriteTask((taskModel.value as DataState.Success).data.title,
        (taskModel.value as DataState.Success).data.category))
    }

  }

  private fun removeTaskAsFavorite(taskId: String) {
    // Same sequence as saving, using the remove use case.
    viewModelScope.launch(dispatcher) {
      removeFavoriteTaskUseCase(RemoveFavoriteTaskUseCase.Params(taskId))
        .filter { it is DataState.Success }
        .onEach { loadTask() }
        .launchIn(viewModelScope)
    }

    with(Events.TaskEvents) {
      trackAction(removeFavoriteTask((taskModel.value as DataState.Success).data.title, (taskModel.value as DataState.Success).data.category))
    }

  }

  fun onCloseDetailClicked() {
    navigator.popBackStack()
  }

  fun onMarkTaskAsDoneClicked() {
    // Sends the task id and this screen's base route to the finish-task destination.
    navigator.navigateTo(Destination.Task.FinishTaskDestination(taskId,
      Destination.Task.TaskDetailDestination.baseRoute))
  }

  /**
   * Public entry for state events, while trackAction below is used only for the favorite actions.
   */
  fun trackEvent(event: AnalyticsEvent) {
    viewModelScope.launch(dispatcher) { trackStateEventUseCase(TrackStateEventUseCase.Params(event)) }
  }

  private fun trackAction(event: AnalyticsEvent) {
    viewModelScope.launch(dispatcher) {
      trackActionEventUseCase(TrackActionEventUseCase.Params(event))
    }
  }
}
