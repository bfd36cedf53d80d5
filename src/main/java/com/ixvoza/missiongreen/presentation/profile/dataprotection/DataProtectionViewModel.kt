/*
 * Backs a data protection settings screen. It holds an analytics flag and a tracking flag in one
 * LiveData model, persists each toggle through its use case, navigates in response to taps and
 * logs analytics events. The model starts with both flags false. onResume replaces the whole model
 * with loaded values. Each toggle copies the current model and changes one field, so the two flags
 * never overwrite each other.
 */
package com.ixvoza.missiongreen.presentation.profile.dataprotection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.data.analytics.Data
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.GetMissingPreconditionsUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.GetTrackingEnabledUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SaveTrackingEnabledUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SetTrackingActiveUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.TrackingPrecondition
import com.ixvoza.missiongreen.domain.usecases.profile.GetAnalyticsFlagUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SetAnalyticsFlagUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.toBoolean
import com.ixvoza.missiongreen.util.toOptState

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter

class DataProtectionViewModel(
    private val navigator: Navigator,
    private val getTrackingEnabledUseCase: GetTrackingEnabledUseCase,
    private val getMissingPreconditionsUseCase: GetMissingPreconditionsUseCase,
    private val saveTrackingEnabledUseCase: SaveTrackingEnabledUseCase,
    private val setTrackingActiveUseCase: SetTrackingActiveUseCase,
    private val setAnalyticsFlagUseCase: SetAnalyticsFlagUseCase,
    private val getAnalyticsFlagUseCase: GetAnalyticsFlagUseCase,
    private val trackStateEventUseCase: TrackStateEventUseCase,
    private val trackActionEventUseCase: TrackActionEventUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Seeded with a non-null model so the `!!` copies in the toggle handlers never meet null.
     * Until the first load lands, both switches read false.
     */
    private val _dataModel = MutableLiveData(DataProtectionModel(false, false))
    val dataModel: LiveData<DataProtectionModel> = _dataModel

    internal fun onResume() {
        viewModelScope.launch(dispatcher) {
            // Both reads start before either is awaited, so they run at the same time on the
            // injected dispatcher. Awaiting analytics first does not change the result.
            val trackingEnabled = async { getTrackingEnabledUseCase(Unit) }
            val analyticsEnabled = async { getAnalyticsFlagUseCase(Unit).toBoolean() }

            val analytics = analyticsEnabled.await()
            val tracking = trackingEnabled.await()

            // postValue is used because this coroutine runs on the injected dispatcher rather than
            // the main thread. A pending post replaces both fields, including any toggle applied
            // since the reads began.
            _dataModel.postValue(
                DataProtectionModel(
                    analyticsEnabled = analytics,
                    trackingEnabled = tracking
                )
            )
        }

    }

    fun onCloseSelected() {
        navigator.popBackStack()
    }

    fun onPrivacyPolicySelected() {
        navigator.navigateTo(Destination.External.PrivacyPolicyDestination)
        // Navigation happens at once; the screen event is logged later in its own coroutine.
        trackEvent(Events.Screens.trackScreen(ScreenName.PROFILE_SCREEN_DATA_PRIVACY_POLICY))
    }

    /**
     * Unlike the privacy policy link, this link logs no screen event.
     */
    fun onAnalyticsPrivacySelected() = navigator.navigateTo(Destination.External.AnalyticsPolicyDestination)

    fun onAnalyticsEnabled(enabled: Boolean) {
        // The change is logged before the save runs and whatever its outcome. For example, enabled
        // = true logs PROFILE_SETTING_CHANGED_ANALYTICS_ENABLED even if the flow never emits
        // Success.
        trackAction(Events.ProfileEvents.changeSetting(if (enabled) Data.PROFILE_SETTING_CHANGED_ANALYTICS_ENABLED.value else Data.PROFILE_SETTING_CHANGED_ANALYTICS_DISABLED.value))
        viewModelScope.launch(dispatcher) {
            // Only Success emissions update the model. Any other state leaves analyticsEnabled as
            // it was, and repeated Successes just set the same value again.
            setAnalyticsFlagUseCase(SetAnalyticsFlagUseCase.Params(enabled.toOptState()))
                .filter { it is DataState.Success }
                .collect { dataState ->
                    // Copied and set on the main thread, so the copy sees every earlier change.
                    withContext(Dispatchers.Main) { _dataModel.value = _dataModel.value!!.copy(analyticsEnabled = enabled) }
                }

        }
    }

    fun onTrackingEnabled(enabled: Boolean) {
        viewModelScope.launch {
            // The choice is saved before the preconditions are checked. After a redirect, the
            // stored flag is therefore true while tracking is not active and the model still shows
            // the old value.
            saveTrackingEnabledUseCase(enabled)
            if (!enabled) {
                setTrackingActiveUseCase(false)
            } else {
                val preconditions = getMissingPreconditionsUseCase(Unit)

                // The login check comes first. If both the login and the location preconditions
                // are missing, the user goes to the profile screen and is not shown the location
                // settings.
                when {
                    preconditions.any { it is TrackingPrecondition.UserLoggedIn } -> {
                        navigator.navigateTo(Destination.Profile.ProfileDestination)
                        return@launch
                    }
                    preconditions.any { it is TrackingPrecondition.LocationServices } -> {
                        navigator.navigateTo(Destination.Profile.SettingsLocationDestination)
                        return@launch
                    }
                    else -> {
                        // Safe to start tracking
                        setTrackingActiveUseCase(true)
                    }
                }
            }

            // Reached only when tracking is switched off, or switched on with no missing
            // precondition. The two navigation branches return early and leave trackingEnabled
            // unchanged in the model. The `!!` relies on _dataModel having been seeded with a
            // non-null value at construction. This coroutine runs on the main thread, so the model
            // is set at once and the next change copies it.
            _dataModel.value = _dataModel.value!!.copy(trackingEnabled = enabled)
        }
        // Logged on every call, including calls that redirect without activating tracking.
        trackAction(Events.ProfileEvents.changeSetting(if (enabled) Data.PROFILE_SETTING_CHANGED_GPS_ENABLED.value else Data.PROFILE_SETTING_CHANGED_GPS_DISABLED.value))
    }

    fun onShowPermissionRationale() {
        navigator.navigateTo(Destination.Profile.PermissionRationaleDestination)
    }

    /**
     * Fire-and-forget: the use case result is ignored, and a failure does not affect navigation or
     * the model.
     */
    fun trackEvent(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackStateEventUseCase(TrackStateEventUseCase.Params(event))
        }
    }

    /**
     * Records action events, such as setting changes, where trackEvent records screen state
     * events; both run on the injected dispatcher.
     */
    private fun trackAction(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackActionEventUseCase(TrackActionEventUseCase.Params(event))
        }
    }
}
