/*
 * Renders a login form whose email and password text live in local Compose state and are handed to
 * the caller only through callbacks. LoginView keeps that state and one FocusRequester, which the
 * email field uses to move focus to the password field when the keyboard's Next action fires. The
 * caller's LoginResponseState drives the error styling on both fields and the password field's
 * message. Editing either field while that state reports an error calls resetLoginResponseState,
 * so the error clears once the user starts correcting input.
 */
package com.ixvoza.missiongreen.presentation.profile.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.MGPasswordTextField
import com.ixvoza.missiongreen.presentation.composables.MGTextField
import com.ixvoza.missiongreen.util.isValidEmail

/**
 * The login button and the keyboard Done action both call onLoginClicked, and both require a valid
 * email and a non-blank password first.
 */
@ExperimentalComposeUiApi
@Composable
fun LoginView(
    onLoginClicked: (String, String) -> Unit,
    onForgotPasswordClicked: (String) -> Unit,
    loginResponseState: LoginResponseState,
    resetLoginResponseState: () -> Unit,
) {
    // Both values are held with remember, so they persist across recompositions but are owned by
    // this composable rather than the caller.
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // The email field calls requestFocus on this requester while the password field attaches it as
    // a modifier, so both must receive the same instance.
    val passwordFocusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.activity_horizontal_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.login_title),
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4
        )
        // The error check runs before the reset, so resetLoginResponseState is called only while
        // an error is showing, not on every keystroke.
        EmailTextField(
            email = email,
            onEmailChanged = { newEmail ->
                email = newEmail
                if (loginResponseState.isError()) resetLoginResponseState()
            },
            isError = loginResponseState.isError(),
            focusRequester = passwordFocusRequester
        )

        // onDone repeats the button's enabled check because pressing Done on the keyboard is not
        // blocked by the button's enabled flag; without it, a blank password could be submitted
        // from the keyboard.
        PasswordTextField(
            password = password,
            onPasswordChanged = { newPassword ->
                password = newPassword
                if (loginResponseState.isError()) resetLoginResponseState()
            },
            loginResponseState = loginResponseState,
            onDone = { if (email.isValidEmail() && password.isNotBlank()) onLoginClicked(email, password) },
            focusRequester = passwordFocusRequester
        )
        // For example, a valid email with password "   " gives false, because isNotBlank treats
        // whitespace-only text as empty.
        val loginEnabled = email.isValidEmail() && password.isNotBlank()
        Button(
            onClick = { onLoginClicked(email, password) },
            modifier = Modifier.fillMaxWidth(),
            enabled = loginEnabled,
            content = {
                Text(
                    text = stringResource(id = R.string.login_button_title),
                    fontWeight = FontWeight.Bold
                )
            }
        )
        // The current email is passed as typed, without the isValidEmail check, so it may be
        // empty.
        TextButton(
            onClick = { onForgotPasswordClicked(email) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            colors = ButtonDefaults.textButtonColors(
                contentColor = MaterialTheme.colors.onSurface
            ),
            content = {
                Text(
                    text = stringResource(id = R.string.forgot_password_title),
                    fontWeight = FontWeight.Bold
                )
            }
        )
    }
}

@Composable
fun EmailTextField(
    email: String,
    onEmailChanged: (String) -> Unit,
    isError: Boolean,
    focusRequester: FocusRequester,
) {
    // ImeAction.Next makes the keyboard show a Next key, and its onNext handler moves focus to the
    // password field.
    MGTextField(
        text = email,
        onTextChanged = onEmailChanged,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp),
        label = { Text(stringResource(R.string.login_email_title)) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(onNext = { focusRequester.requestFocus() }),
        isError = isError
    )
}

@ExperimentalComposeUiApi
@Composable
fun PasswordTextField(
    password: String,
    onPasswordChanged: (String) -> Unit,
    loginResponseState: LoginResponseState,
    onDone: () -> Unit,
    focusRequester: FocusRequester
) {
    // The controller can be null when no software keyboard is available, so it is hidden with a
    // safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    val isError =
        loginResponseState.isError()
    // Done hides the keyboard before onDone runs, so the keyboard closes even when onDone does not
    // submit.
    MGPasswordTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp, bottom = 14.dp)
            .focusRequester(focusRequester),
        text = password,
        onTextChanged = onPasswordChanged,
        isError = isError,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            keyboardController?.hide()
            onDone()
        }),
        errorMessage = when (loginResponseState) {
            // Only WRONG_CREDENTIALS and GENERIC_ERROR produce a message, and every other state
            // maps to null.
            LoginResponseState.WRONG_CREDENTIALS -> stringResource(R.string.login_error_text)
            LoginResponseState.GENERIC_ERROR -> stringResource(R.string.generic_error)
            else -> null
        }
    )
}
