/*
 * Runs the delete-account screen. Closing pops back to the Profile destination. Deleting collects
 * the delete-user flow and, for each Success emission, starts sign-out, records an action event
 * and pops back to Profile. Every call launches in viewModelScope on the injected dispatcher, so
 * the work ends when the ViewModel is cleared, and the caller never waits for it.
 */
package com.ixvoza.missiongreen.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.DeleteUserUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SignOutUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class DeleteAccountViewModel(
    private val navigator: Navigator,
    private val deleteUserUseCase: DeleteUserUseCase,
    private val signOutUseCase: SignOutUseCase,
    private val trackStateEventUseCase: TrackStateEventUseCase,
    private val trackActionEventUseCase: TrackActionEventUseCase,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    fun onCloseButtonSelected() {
        navigator.popBackStack(Destination.Profile.ProfileDestination)
    }

    fun onDeleteButtonSelected() {
        viewModelScope.launch(dispatcher) {
            // Only a successful deletion signs the user out and leaves the screen
            deleteUserUseCase(Unit).filter { it is DataState.Success<*> }
                .collect {
                    // signOutUser only starts its own coroutine, so sign-out is not awaited before
                    // tracking and navigation go ahead.
                    signOutUser()
                    trackAction(Events.ProfileEvents.deleteAccount())
                    navigator.popBackStack(Destination.Profile.ProfileDestination)
                }
        }
    }

    private fun signOutUser() {
        viewModelScope.launch(dispatcher) {
            // Calling collect() with no arguments runs the sign-out flow to completion and ignores
            // what it emits.
            signOutUseCase(Unit).collect()
        }
    }

    fun trackEvent(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            // This is public so the screen can report state events. Action events stay private to
            // this class.
            trackStateEventUseCase(TrackStateEventUseCase.Params(event))
        }
    }

    private fun trackAction(event: AnalyticsEvent) {
        viewModelScope.launch(dispatcher) {
            trackActionEventUseCase(TrackActionEventUseCase.Params(event))
        }
    }
}
