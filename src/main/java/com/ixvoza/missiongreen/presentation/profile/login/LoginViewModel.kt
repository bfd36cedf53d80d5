/*
 * Drives the login screen by collecting a sign-in request as a stream of data states. On success
 * it transfers the backpack result, fetches achievements and stores them in settings, and closes
 * the screen once storing succeeds. Failures are published through loginResponseState as wrong
 * credentials or a generic error, and both outcomes are sent to analytics. The UI observes
 * loginResponseState and calls resetLoginState to clear a shown response. All work runs in
 * viewModelScope on the injected dispatcher, so state is posted rather than set directly.
 */
package com.ixvoza.missiongreen.presentation.profile.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.auth0.android.authentication.AuthenticationException
import com.ixvoza.missiongreen.data.analytics.ErrorType
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.data.storage.entities.toNetworkEntity
import com.ixvoza.missiongreen.domain.usecases.UpdateUserAchievementsInSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.achievement.GetAchievementsUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.backpack.TransferBackpackResultUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SignInUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.onSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class LoginViewModel(
    private val navigator: Navigator,
    private val signInUseCase: SignInUseCase,
    private val transferBackpackResultUseCase: TransferBackpackResultUseCase,
    private val trackActionEventUseCase: TrackActionEventUseCase,
    private val getAchievementsUseCase: GetAchievementsUseCase,
    private val updateUserAchievementsInSettingsUseCase: UpdateUserAchievementsInSettingsUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Written with postValue from the dispatcher's coroutines and exposed read-only through
     * loginResponseState.
     */
    private val _loginResponseState = MutableLiveData<LoginResponseState>()
    val loginResponseState: LiveData<LoginResponseState> = _loginResponseState

    fun onSignInButtonSelected(email: String, password: String) {
        viewModelScope.launch(dispatcher) {
            // Each emission of the sign-in flow is handled in order, and Loading leaves the state
            // unchanged.
            signInUseCase(SignInUseCase.Params(email, password)).collect { dataState ->
                when (dataState) {
                    is DataState.Loading -> {} // ignore
                    is DataState.Success -> {
                        // This runs before achievements are fetched, because the steps run one
                        // after another inside the same collect block.
                        transferBackpackResultUseCase(Unit)
                        // Null achievements become an empty list, so settings are still updated.
                        // The inner collect() calls suspend until each flow completes, so the
                        // success event is tracked only after the achievement steps finish.
                        getAchievementsUseCase(Unit).onSuccess { achievements ->
                            updateUserAchievementsInSettingsUseCase(
                                achievements?.map { it.toNetworkEntity() } ?: emptyList()
                            ).onSuccess {
                                // The screen closes only when the achievements update reports
                                // success.
                                navigator.popBackStack()
                            }.collect()
                        }.collect()
                        trackAction(Events.ProfileEvents.loginSuccess())
                    }
                    is DataState.Error -> {
                        _loginResponseState.postValue(
                            if (dataState.exception.let { it is AuthenticationException && it.isInvalidCredentials }) {
                                LoginResponseState.WRONG_CREDENTIALS
                            } else {
                                LoginResponseState.GENERIC_ERROR
                            }
                        )
                        trackAction(Events.ErrorEvents.errorEvent(
                            origin = ScreenName.PROFILE_SCREEN,
                            throwable = dataState.exception,
                            errorType = ErrorType.AUTHENTICATION,
                        ))
                    }
                }
            }
        }
    }

    fun onCloseButtonSelected() {
        navigator.popBackStack()
    }

    fun onResetPasswordSelected(email: String) {
        navigator.navigateTo(Destination.Profile.ChangePasswordDestination(email = email))
    }

    fun resetLoginState() {
        // NO_RESPONSE is not an error according to isError, so posting it clears a shown error.
        _loginResponseState.postValue(LoginResponseState.NO_RESPONSE)
    }

    private fun trackAction(event: AnalyticsEvent) {
        // Launched as its own coroutine, so sending analytics does not hold up the caller's flow
        // handling.
        viewModelScope.launch(dispatcher) {
            trackActionEventUseCase(TrackActionEventUseCase.Params(event))
        }
    }
}
