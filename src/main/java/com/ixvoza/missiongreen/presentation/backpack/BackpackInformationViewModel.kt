/*
 * Keeps the user's settings for the backpack information screen and handles its buttons. Settings
 * start loading as soon as the ViewModel is built and arrive as DataState values in one LiveData,
 * which both the first load and the data-protection toggle write to. Navigation calls go straight
 * to the Navigator. Settings and analytics work runs in viewModelScope coroutines on the injected
 * dispatcher, so that work is cancelled when the ViewModel is cleared.
 */
package com.ixvoza.missiongreen.presentation.backpack

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.domain.usecases.GetUserSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.UpdateUserSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.UserSettings
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.flatMapDataState

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BackpackInformationViewModel(private val navigator: Navigator,
                                   private val getUserSettingsUseCase: GetUserSettingsUseCase,
                                   private val updateUserSettingsUseCase: UpdateUserSettingsUseCase,
                                   private val trackStateEventUseCase: TrackStateEventUseCase,
                                   private val trackActionEventUseCase: TrackActionEventUseCase,
                                                    private val dispatcher: CoroutineDispatcher): ViewModel() {

    /**
     * Written with postValue because the collecting coroutines run on the injected dispatcher,
     * which may not be the main thread.
     */
    private val _userSettingModel: MutableLiveData<DataState<UserSettings>> = MutableLiveData()
    val userSettingModel: LiveData<DataState<UserSettings>>
        get() = _userSettingModel

    init {
        getUserSettings()
    }

    /**
     * Each call launches a new collector, so calling it again while an earlier flow is still
     * emitting leaves two writers on the same LiveData.
     */
    fun getUserSettings() {
        viewModelScope.launch(dispatcher) {
            getUserSettingsUseCase(Unit).collect { dataState ->
                _userSettingModel.postValue(dataState)
            }
        }
    }

    fun onCloseButtonSelected() {
        navigator.popBackStack()
    }

    fun onDataProtectionSelected(isChecked: Boolean) {
        viewModelScope.launch(dispatcher) {
            // Reads the current settings first and writes a copy with only the data-protection
            // flag changed, so the other fields keep their stored values.
            getUserSettingsUseCase(Unit).flatMapDataState { userSetting ->
                updateUserSettingsUseCase(userSetting.copy(backpackDataProtectionAccepted = isChecked))
            }.collect { dataState ->
                _userSettingModel.postValue(dataState)
            }
        }
    }

    fun onDataProtectionLinkSelected() {
        navigator.navigateTo(Destination.Profile.DataProtectionDestination)
    }

    fun onCalculationButtonSelected() {
        navigator.navigateTo(Destination.Backpack.BackpackCalculatorDestination)
        // Tracking runs in its own coroutine, so it does not hold up navigation.
        trackAction(Events.BackpackEvents.calculateBackpack())
    }

    fun trackEvent(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackStateEventUseCase(TrackStateEventUseCase.Params(event))
        }
    }

    private fun trackAction(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackActionEventUseCase(TrackActionEventUseCase.Params(event))
        }
    }
}
