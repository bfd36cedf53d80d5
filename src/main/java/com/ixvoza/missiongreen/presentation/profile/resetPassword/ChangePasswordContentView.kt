/*
 * Renders a stateless reset-password form with a title, explanatory text, an email field, an error
 * line and a send button pushed toward the bottom. The caller owns the email text and the failure
 * flag. Edits go out through onEmailChanged. Submission goes through onResetPasswordClicked, which
 * both the keyboard's Done action and the button trigger, but only once the email passes
 * isValidEmail.
 */
package com.ixvoza.missiongreen.presentation.profile.resetPassword

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.util.isValidEmail

/**
 * resetPasswordFailed is tri-state, but only true shows an error here, so null and false render
 * the same.
 */
@ExperimentalComposeUiApi
@Composable
fun ChangePasswordContentView(
    email: String,
    onEmailChanged: (String) -> Unit,
    onResetPasswordClicked: () -> Unit,
    resetPasswordFailed: Boolean?,
) {
    // This may be null when no software keyboard controller is available, hence the safe call on
    // hide below.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.activity_vertical_margin))
    ) {
        Text(
            text = stringResource(id = R.string.reset_password_title),
            modifier = Modifier
                .fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4
        )
        Text(
            text = stringResource(id = R.string.reset_password_text),
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.activity_vertical_margin))
        )
        // An empty field is not flagged, so a fresh form does not start in the error state. For
        // example, "abc" is an error, while "" is one only when resetPasswordFailed is true.
        val isError = resetPasswordFailed == true || (email.isNotEmpty() && !email.isValidEmail())
        OutlinedTextField(
            value = email,
            onValueChange = onEmailChanged,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            label = { Text(stringResource(id = R.string.enter_email)) },
            isError = isError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    if (email.isValidEmail()) {
                        // For an invalid email, Done does nothing and the keyboard stays open,
                        // matching the disabled button.
                        keyboardController?.hide()
                        onResetPasswordClicked()
                    }
                }
            ),
        )
        // animateContentSize makes the layout grow and shrink smoothly as the error text appears
        // or disappears.
        Box(
            modifier = Modifier
                .animateContentSize()
        ) {
            if (resetPasswordFailed == true) {
                Text(
                    text = stringResource(id = R.string.generic_error),
                    color = MaterialTheme.colors.error
                )
            }
        }
        // Weight 1f takes up the column's leftover height, which pushes the button toward the
        // bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Unlike the Done action, this path does not hide the keyboard before submitting.
        Button(
            onClick = { onResetPasswordClicked() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 60.dp),
            enabled = email.isValidEmail(),
        ) {
            Text(stringResource(id = R.string.send))
        }
    }
}
