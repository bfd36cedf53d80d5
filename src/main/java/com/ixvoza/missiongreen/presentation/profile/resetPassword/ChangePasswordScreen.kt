/*
 * Shows a fullscreen dialog for requesting a password reset mail, backed by a Koin-provided
 * ChangePasswordViewModel. The view model's resetPasswordSucceeded value picks the body: true
 * shows the success view, while null or false shows the entry form. Both views read the same
 * locally remembered email.
 */
package com.ixvoza.missiongreen.presentation.profile.resetPassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import com.ixvoza.missiongreen.presentation.composables.FullscreenDialog
import org.koin.androidx.compose.getViewModel

@ExperimentalComposeUiApi
@Composable
fun ChangePasswordScreen(initialEmail: String?) {
    val viewModel = getViewModel<ChangePasswordViewModel>()
    FullscreenDialog(
        content = {
            val resetPasswordSucceeded =
                viewModel.resetPasswordSucceeded
                    .observeAsState()
            val email = remember { mutableStateOf(initialEmail ?: "") }
            if (resetPasswordSucceeded.value == true) {
                // Resend reuses the email kept in local state. OK and the dialog's close button
                // both call onCloseButtonSelected.
                ChangePasswordSucceededView(
                    onResendMailClicked = { viewModel.onResetPasswordSelected(email.value) },
                    onOkClicked = { viewModel.onCloseButtonSelected() },
                )
            } else {
                // resetPasswordFailed stays null until a result arrives, and becomes true only
                // after the view model reports false, so the form shows no error before the first
                // attempt.
                ChangePasswordContentView(
                    email = email.value,
                    onEmailChanged = { email.value = it },
                    onResetPasswordClicked = { viewModel.onResetPasswordSelected(email.value) },
                    resetPasswordFailed = resetPasswordSucceeded.value?.not(),
                )
            }
        },
        onCloseClicked = { viewModel.onCloseButtonSelected() },
    )
}
