/*
 * Wires the registration view to its view model: the composable looks up a RegisterViewModel,
 * collects its state and passes the view model's handlers to RegisterView as callbacks.
 */
package com.ixvoza.missiongreen.presentation.profile.register

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

@ExperimentalComposeUiApi
@Composable
fun RegisterScreen() {
    // Throws if no view model store owner is provided here.
    val owner = LocalViewModelStoreOwner.current!!
    val viewModel = remember { owner.getViewModel<RegisterViewModel>() }

    // Until the flow first emits, the view renders a default RegisterUIState.
    val uiState by viewModel.uiState.collectAsState(RegisterUIState())

    RegisterView(
        uiState,
        viewModel::onInputAction,
        viewModel::onPrivacyPolicySelected,
        viewModel::onTermsOfUseSelected,
        { viewModel.onMotionTrackingSelected(it) },
        viewModel::onRegisterSelected,
        viewModel::onCloseSelected
    )
}
