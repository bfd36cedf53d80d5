/*
 * Holds the impact screen's state as LiveData and turns user actions into navigation and analytics
 * calls. Observing userAuthState runs loadImpact on each authorization emission, but only while
 * that LiveData has active observers. loadImpact works on the injected dispatcher and fills
 * impact, then ranking, then trackingEnabled, in that order. postValue lets that worker thread
 * hand each value to main-thread observers.
 */
package com.ixvoza.missiongreen.presentation.impact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.data.analytics.Reveal
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.impact.GetImpactUseCase
import com.ixvoza.missiongreen.domain.usecases.impact.GetTotalRankingUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.GetTrackingEnabledUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.ObserveUserAuthorizationUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.Co2Saver
import com.ixvoza.missiongreen.presentation.entities.Impact
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ImpactViewModel(
    private val navigator: Navigator,
    private val getImpactUseCase: GetImpactUseCase,
    private val getTrackingEnabledUseCase: GetTrackingEnabledUseCase,
    private val getTotalRankingUseCase: GetTotalRankingUseCase,
    private val trackStateEventUseCase: TrackStateEventUseCase,
    private val trackActionEventUseCase: TrackActionEventUseCase,
    observeUserAuthorizationUseCase: ObserveUserAuthorizationUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Holds the latest DataState from getImpactUseCase; each emission replaces the one before.
     */
    private val _impact = MutableLiveData<DataState<Impact>>()
    val impact: LiveData<DataState<Impact>> = _impact

    /**
     * Receives only the lists passed to the mapDataState lambda in loadImpact.
     */
    private val _ranking = MutableLiveData<List<Co2Saver>>()
    val ranking: LiveData<List<Co2Saver>> = _ranking

    private val _trackingEnabled = MutableLiveData<Boolean>()
    val trackingEnabled: LiveData<Boolean> = _trackingEnabled

    // Reloads the impact data whenever the authorization state changes
    val userAuthState: LiveData<AuthorizationState> =
        observeUserAuthorizationUseCase(Unit)
            .onEach { loadImpact() }
            .asLiveData()

    /**
     * Each call launches a new coroutine, so repeated calls can post interleaved values. The steps
     * run one after another: ranking loads only after the impact flow completes, so an impact flow
     * that never completes leaves ranking and trackingEnabled unset.
     */
    fun loadImpact() {
        viewModelScope.launch(dispatcher) {
            getImpactUseCase(Unit).collect {
                _impact.postValue(it)
            }
            // The empty collect() only drives the flow; the posting happens inside the
            // mapDataState lambda.
            getTotalRankingUseCase(Unit).mapDataState { co2Savers: List<Co2Saver> ->
                _ranking.postValue(co2Savers)
            }.collect()

            // Reached only after both flows above have finished.
            _trackingEnabled.postValue(getTrackingEnabledUseCase(Unit))
        }
    }

    /**
     * Goes to the same destination as showDataProtection.
     */
    fun onSettingsButtonSelected() {
        navigator.navigateTo(Destination.Profile.DataProtectionDestination)
    }

    fun openProfile() {
        navigator.navigateTo(Destination.Profile.ProfileDestination)
    }

    fun showLogin() {
        navigator.navigateTo(Destination.Profile.LoginDestination)
    }

    fun showLocationHelp() {
        navigator.navigateTo(Destination.Impact.LocationHelpDestination)
        // Navigation happens first; the analytics call is launched and not awaited.
        trackAction(Events.CommonEvents.revealInformation(Reveal.REVEAL_IMPACT_TRACKING))
    }

    fun showShareDialog() {
        navigator.navigateTo(Destination.Impact.ShareDestination)
    }

    fun showDataProtection() {
        navigator.navigateTo(Destination.Profile.DataProtectionDestination)
    }

    /**
     * Launched in viewModelScope without waiting, so it is cancelled if the ViewModel is cleared.
     */
    fun trackEvent(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackStateEventUseCase(TrackStateEventUseCase.Params(event))
        }
    }

    /**
     * Same launch pattern as trackEvent, but reports through the action-event use case.
     */
    fun trackAction(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackActionEventUseCase(TrackActionEventUseCase.Params(event))
        }
    }
}
