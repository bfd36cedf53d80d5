/*
 * Wires the login view model into a fullscreen dialog. The dialog's close button and the view's
 * buttons call the view model, and the view model's response state flows back into the view, which
 * can ask for that state to be reset.
 */
package com.ixvoza.missiongreen.presentation.profile.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi

import com.ixvoza.missiongreen.presentation.composables.FullscreenDialog

import org.koin.androidx.compose.getViewModel

@ExperimentalComposeUiApi
@Composable
fun LoginScreen() {
  val loginViewModel = getViewModel<LoginViewModel>()
  FullscreenDialog(
    onCloseClicked = loginViewModel::onCloseButtonSelected,
  ) {
    // Until the LiveData delivers a value, the view gets NO_RESPONSE, so it starts in the idle
    // state on first composition.
    val loginResponseState by loginViewModel.loginResponseState.observeAsState(LoginResponseState.NO_RESPONSE)
    LoginView(
      onLoginClicked = loginViewModel::onSignInButtonSelected,
      onForgotPasswordClicked = loginViewModel::onResetPasswordSelected,
      loginResponseState = loginResponseState,
      resetLoginResponseState = loginViewModel::resetLoginState
    )
  }
}
