/*
 * Holds the backpack screen's state as LiveData fed by GetBackpackUseCase, and turns user
 * selections into Navigator destinations and analytics events. The backpack loads once when the
 * view model is built and again on each onRefreshSelected call, and both loads write into the same
 * _backpack holder that backpack exposes. Loading and tracking are launched in viewModelScope on
 * the injected dispatcher, so that work stops when the view model is cleared.
 */
package com.ixvoza.missiongreen.presentation.backpack

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.data.analytics.Navigate
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.backpack.GetBackpackUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.Backpack
import com.ixvoza.missiongreen.util.DataState

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BackpackViewModel(
    private val navigator : Navigator,
    internal val getBackpackUseCase: GetBackpackUseCase,
    private val trackStateEventUseCase: TrackStateEventUseCase,
    private val trackActionEventUseCase: TrackActionEventUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    // Starts collecting the backpack on first access.
    private val _backpack: MutableLiveData<DataState<Backpack>> by lazy {
        MutableLiveData<DataState<Backpack>>().also { data ->
            viewModelScope.launch(dispatcher) {
                getBackpackUseCase(Unit).collect {
                    // postValue is needed because collection runs on the injected dispatcher, not
                    // necessarily the main thread; if several values are posted before the main
                    // thread runs, only the last is delivered.
                    data.postValue(it)
                }
            }
        }
    }
    /**
     * Reading _backpack here forces the lazy block at construction, so collection starts as soon as
     * the view model is created, not on first observe.
     */
    val backpack: LiveData<DataState<Backpack>> = _backpack

    fun onCalculatorInformationButtonSelected() {
        navigator.navigateTo(Destination.Backpack.BackpackInformationDestination)
    }

    fun onProfileSelected(){
        navigator.navigateTo(Destination.Profile.ProfileDestination)
    }

    /**
     * Tracking is launched asynchronously after navigating, so it does not hold up the screen
     * change.
     */
    fun onCurrentMissionSelected(){
        navigator.navigateTo(Destination.Mission.MissionDestination)
        trackAction(Events.CommonEvents.navigateContent(Navigate.NAVIGATE_BACKPACK_CONTENT))
    }

    fun onRefreshSelected() {
        // Starts a new collection instead of reusing the initializer's; values go to the same
        // LiveData, so observers of backpack see them without resubscribing.
        viewModelScope.launch(dispatcher) {
            getBackpackUseCase(Unit).collect {
                _backpack.postValue(it)
            }
        }
    }

    fun trackEvent(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackStateEventUseCase(TrackStateEventUseCase.Params(event))
        }
    }

    /**
     * Same launch pattern as trackEvent, but routed through the action use case, which the screen
     * uses for taps rather than screen views.
     */
    fun trackAction(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackActionEventUseCase(TrackActionEventUseCase.Params(event))
        }
    }
}
