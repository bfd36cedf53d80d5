/*
 * Loads one mission on creation and exposes each state of that load as LiveData for the dialog to
 * observe.
 */
package com.ixvoza.missiongreen.presentation.mission.endedDialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvoza.missiongreen.domain.usecases.mission.GetMissionUseCase
import com.ixvoza.missiongreen.presentation.entities.Mission
import com.ixvoza.missiongreen.util.DataState

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MissionEndedViewModel(
    private val missionId: String,
    private val getMissionUseCase: GetMissionUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Stays null until the use case emits its first state.
     */
    private val _missionModel = MutableLiveData<DataState<Mission>>()
    val missionModel: LiveData<DataState<Mission>> = _missionModel

    init {
        // Only the use-case call runs on dispatcher; launchIn starts the collection in
        // viewModelScope's own context, so the LiveData value is set there.
        viewModelScope.launch(dispatcher) {
            getMissionUseCase(GetMissionUseCase.Params(missionId))
                .onEach { _missionModel.value = it }
                .launchIn(viewModelScope)
        }
    }
}
