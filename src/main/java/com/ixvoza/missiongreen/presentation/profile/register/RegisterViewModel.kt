/*
 * Holds the state of a registration form and turns user input into validated state, preference
 * updates and navigation. Each input action goes through onInputAction, which copies the current
 * RegisterUIState with the new value and its validation flags and emits it into one
 * MutableStateFlow exposed as uiState. The tracking and analytics toggles call use cases in
 * coroutines before the matching checkbox flag changes. Registration builds sign-up parameters
 * from the current state and reacts to each result the sign-up flow emits. Navigator handles
 * closing, the external policy pages, the rationale screen and the confirmation screen.
 */
package com.ixvoza.missiongreen.presentation.profile.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvoza.missiongreen.domain.usecases.movementtracking.SaveTrackingEnabledUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SetTrackingActiveUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SetAnalyticsFlagUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SignUpUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.isValidEmail
import com.ixvoza.missiongreen.util.isValidEmailDomain
import com.ixvoza.missiongreen.util.isValidName
import com.ixvoza.missiongreen.util.isValidPassword
import com.ixvoza.missiongreen.util.toOptState

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

class RegisterViewModel(
  private val navigator: Navigator,
  private val signUpUseCase: SignUpUseCase,
  private val saveTrackingEnabledUseCase: SaveTrackingEnabledUseCase,
  private val setTrackingActiveUseCase: SetTrackingActiveUseCase,
  private val setAnalyticsFlagUseCase: SetAnalyticsFlagUseCase,
  private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

  private val _uiState = MutableStateFlow(RegisterUIState())
  /**
   * Exposed as a plain Flow so that only this class can change the state; being a StateFlow
   * underneath, it gives a new collector the latest state first and skips states equal to the
   * current one.
   */
  val uiState: Flow<RegisterUIState> = _uiState

  /**
   * Routes each form event to its handler; the policy checkbox is stored directly, while the
   * analytics checkbox goes through onAnalyticsSelected and changes only after its use case
   * reports success.
   */
  fun onInputAction(action: RegisterInputAction) {
    when (action) {
      is RegisterInputAction.NameChanged -> updateName(action.name)
      is RegisterInputAction.EmailChanged -> updateEmail(action.email)
      is RegisterInputAction.PasswordChanged -> updatePassword(action.password)
      is RegisterInputAction.PasswordRepetitionChanged -> updatePasswordRepetition(action.passwordRepetition)
      is RegisterInputAction.PolicyChanged -> _uiState.tryEmit(_uiState.value.copy(policyChecked = action.checked))
      is RegisterInputAction.AnalyticsChanged -> onAnalyticsSelected(action.checked)
      // ShowRationale is matched by equality rather than by type check, since it carries no data.
      RegisterInputAction.ShowRationale -> onShowRationale()
    }
  }

  /**
   * validName is recomputed on every change, so it always matches the name currently stored.
   */
  private fun updateName(name: String) = _uiState.tryEmit(
    _uiState.value.copy(
      name = name,
      validName = name.isValidName(),
    ),
  )

  /**
   * validEmail and validEmailDomain are computed separately, so an address can have a valid format and
   * still fail the domain check.
   */
  private fun updateEmail(email: String) = _uiState.tryEmit(
    _uiState.value.copy(
      email = email,
      validEmail = email.isValidEmail(),
      validEmailDomain = email.isValidEmailDomain(),
    ),
  )

  /**
   * A match is rechecked on both password fields, so editing either one keeps validMatchingPasswords
   * current.
   */
  private fun updatePassword(password: String) = _uiState.tryEmit(
    _uiState.value.copy(
      password = password,
      validPassword = password.isValidPassword(),
      validMatchingPasswords = password == _uiState.value.passwordRepetition,
    ),
  )

  /**
   * Mirrors updatePassword; for example, with password "abc" and repetition "ab" the match flag is
   * false, and typing the final "c" here sets it to true.
   */
  private fun updatePasswordRepetition(passwordRepetition: String) {
    _uiState.tryEmit(
      _uiState.value.copy(
        passwordRepetition = passwordRepetition,
        validPasswordRepetition = passwordRepetition.isValidPassword(),
        validMatchingPasswords = passwordRepetition == _uiState.value.password,
      ),
    )
  }

  /**
   * Leaves the screen without clearing or saving the form state.
   */
  fun onCloseSelected() {
    navigator.popBackStack()
  }

  fun onPrivacyPolicySelected() {
    navigator.navigateTo(Destination.External.PrivacyPolicyDestination)
  }

  fun onTermsOfUseSelected() {
    navigator.navigateTo(Destination.External.TermsOfUseDestination)
  }

  /**
   * Saves the choice first, then applies it, and changes motionTrackingChecked only after both
   * suspend calls return. This runs on viewModelScope's default dispatcher rather than the
   * injected one, and the returned Job lets callers wait for it or cancel it.
   */
  fun onMotionTrackingSelected(enabled: Boolean) = viewModelScope.launch {
    saveTrackingEnabledUseCase(enabled)
    setTrackingActiveUseCase(enabled)
    _uiState.tryEmit(_uiState.value.copy(motionTrackingChecked = enabled))
  }

  fun onAnalyticsSelected(enabled: Boolean) {
    viewModelScope.launch(dispatcher) {
      val params = SetAnalyticsFlagUseCase.Params(enabled.toOptState())
      // Only a Success result updates analyticsChecked, so on failure the checkbox keeps its
      // previous value.
      setAnalyticsFlagUseCase(params)
        .filter { it is DataState.Success }
        .collect { _uiState.tryEmit(_uiState.value.copy(analyticsChecked = enabled)) }
    }
  }

  private fun onShowRationale() {
    navigator.navigateTo(Destination.Profile.PermissionRationaleDestination)
  }

  fun onRegisterSelected() {
    viewModelScope.launch(dispatcher) {
      // Reads name, email and password as they are when the coroutine starts, so later edits are
      // not sent with this request.
      val params = with(_uiState.value) { SignUpUseCase.Params(name, email, password) }
      // Any error is shown as a failed sign-in, whatever its cause; Loading leaves the state
      // unchanged.
      signUpUseCase(params).collect { result ->
        when (result) {
          is DataState.Loading -> Unit
          is DataState.Error,
          -> _uiState.tryEmit(_uiState.value.copy(signInFailed = true))
          is DataState.Success -> {
            // Navigation happens before signInFailed is cleared, so the flag resets only after a
            // successful sign-up.
            navigator.navigateTo(Destination.Profile.RegisterConfirmDestination)
            _uiState.tryEmit(_uiState.value.copy(signInFailed = false))
          }
        }
      }
    }
  }
}
