/*
 * Backs the profile screen. It keeps the current user as a DataState in LiveData, starting at
 * Loading, and reloads it from GetUserUseCase each time the authorization flow emits or a name
 * change finishes. UI events come in through the actions object, which forwards each one to a
 * public method. Most of those methods only ask the Navigator for a destination, while logout and
 * renaming run use-case flows in viewModelScope. Analytics calls are launched without waiting for
 * a result. Reloads driven by authorization happen only while something observes userAuthState.
 */
package com.ixvoza.missiongreen.presentation.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.GetUserUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.ObserveUserAuthorizationUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SetUsernameUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SignOutUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.User
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val navigator: Navigator,
    private val getUserUseCase: GetUserUseCase,
    private val setUsernameUseCase: SetUsernameUseCase,
    private val trackStateEventUseCase: TrackStateEventUseCase,
    private val trackActionEventUseCase: TrackActionEventUseCase,
    private val observeUserAuthorizationUseCase: ObserveUserAuthorizationUseCase,
    private val signOutUseCase: SignOutUseCase,
    private val dispatcher: CoroutineDispatcher,

    ) : ViewModel() {

    /**
     * Holds Loading until the first load finishes. After that, loadUser posts only Success values,
     * so a failed reload leaves the last good user in place.
     */
    private val _userModel: MutableLiveData<DataState<User>> = MutableLiveData(DataState.Loading())
    val userModel: LiveData<DataState<User>> = _userModel

    // Reloads the user whenever the authorization state changes
    val userAuthState: LiveData<AuthorizationState> by lazy {
        // The flow is built only when userAuthState is first read, and asLiveData collects it only
        // while an observer is active. Because onEach suspends in loadUser, the next authorization
        // value is handled only after that load's flow ends.
        observeUserAuthorizationUseCase(Unit)
            .onEach {
                loadUser()
            }
            .asLiveData()
    }

    val actions: ProfileViewModelAction = object : ProfileViewModelAction {

        override fun onChangePasswordSelected() {
            // Uses the email from the last successful user. While the model is Loading or not a
            // Success, it passes null instead.
            this@ProfileViewModel.onChangePasswordSelected(getEmailOrNull())
        }

        override fun onLoginSelected() {
            this@ProfileViewModel.onLoginSelected()
        }

        override fun onRegisterSelected() {
            this@ProfileViewModel.onRegisterSelected()
        }

        override fun onLogoutSelected() {
            this@ProfileViewModel.onLogoutSelected()
        }

        override fun onSetName(name: String) {
            this@ProfileViewModel.setName(name)
        }

        override fun onImprintSelected() {
            this@ProfileViewModel.onImprintSelected()
        }

        override fun onOpenSourceSelected() {
            this@ProfileViewModel.onOpenSourceSelected()
        }

        override fun onDataProtectionSelected() {
            this@ProfileViewModel.onDataProtectionSelected()
        }

        override fun onTermsOfUseSelected() {
            this@ProfileViewModel.onTermsOfUseSelected()
        }

        override fun onHelpAndFAQSelected() {
            this@ProfileViewModel.onHelpAndFAQSelected()
        }

        override fun onDeleteAccountSelected() {
            this@ProfileViewModel.onDeleteAccountSelected()
        }

        override fun onDebugScreenSelected() {
            this@ProfileViewModel.onDebugScreenSelected()
        }

    }

    /**
     * Collects until the use case's flow ends and forwards only Success emissions. It uses
     * postValue rather than setValue because callers run on the injected dispatcher, which may be
     * off the main thread.
     */
    private suspend fun loadUser() {
        getUserUseCase(Unit).filter { it is DataState.Success }.collect {
            _userModel.postValue(it)
        }
    }

    fun setName(name: String) {
        viewModelScope.launch(dispatcher) {
            // Skips Loading emissions. Every other outcome, whether success or error, triggers a
            // fresh loadUser, so the shown name always comes from a reload and not from the value
            // that was entered.
            setUsernameUseCase(SetUsernameUseCase.Params(name))
                .filterNot { it is DataState.Loading }
                .collect {
                    loadUser()
                }
        }
    }

    fun onDebugScreenSelected() {
        navigator.navigateTo(Destination.ExternalActivity.DebugDestination)
    }

    fun onCloseSelected() {
        navigator.popBackStack()
    }

    fun onLoginSelected() {
        navigator.navigateTo(Destination.Profile.LoginDestination)
    }

    fun onChangePasswordSelected(email: String?) {
        // The destination always receives a string. For example, when the user model is still
        // Loading, the email is null and "" is sent.
        navigator.navigateTo(Destination.Profile.ChangePasswordDestination(email = email ?: ""))
    }

    fun onRegisterSelected() {
        navigator.navigateTo(Destination.Profile.RegisterDestination)
    }

    fun onLogoutSelected() {
        // Runs on viewModelScope's default dispatcher, not the injected one. Only a Success result
        // records the logoutSuccess action. This method does not touch the user model itself.
        viewModelScope.launch {
            signOutUseCase(Unit)
                .filter { it is DataState.Success }
                .collect {
                    trackAction(Events.ProfileEvents.logoutSuccess())
                }
        }
    }

    fun onImprintSelected() {
        navigator.navigateTo(Destination.Profile.ImprintDestination)
    }

    fun onOpenSourceSelected() {
        navigator.navigateTo(Destination.ExternalActivity.OpenSourceDestination)
    }

    fun onDeleteAccountSelected() {
        navigator.navigateTo(Destination.Profile.DeleteAccountDestination)
    }

    fun onDataProtectionSelected() {
        navigator.navigateTo(Destination.Profile.DataProtectionDestination)
    }

    fun onTermsOfUseSelected() {
        navigator.navigateTo(Destination.External.TermsOfUseDestination)
    }

    fun onHelpAndFAQSelected() {
        navigator.navigateTo(Destination.External.HelpAndFAQDestination)
    }
    /**
     * Public so the screen can report state events. The coroutine is not awaited, so the caller
     * never sees whether tracking succeeded.
     */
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

    /**
     * Reads the LiveData's current value synchronously. Before the first successful load, the
     * value is Loading and the result is null.
     */
    private fun getEmailOrNull() : String? {
        val value = userModel.value
        return if (value is DataState.Success) {
            value.data.email
        } else {
            null
        }
    }

}
