/*
 * Builds the Compose registration screen: a fullscreen dialog holding name, email and password
 * fields plus legal links and consent checkboxes. All displayed values and error flags are read
 * from a single RegisterUIState, and every edit or toggle is sent back out as a
 * RegisterInputAction or a dedicated callback, so nothing here holds form data itself.
 * RegisterView supplies the dialog and Scaffold, while RegisterInputSection and
 * RegisterLegalSection render the two halves of the form. A state holder outside these functions
 * must apply each action and pass a new RegisterUIState back in before the fields show the change.
 */
package com.ixvoza.missiongreen.presentation.profile.register

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.ExpandableText
import com.ixvoza.missiongreen.presentation.composables.FullscreenDialog
import com.ixvoza.missiongreen.presentation.composables.MGCheckbox
import com.ixvoza.missiongreen.presentation.composables.MGPasswordTextField
import com.ixvoza.missiongreen.presentation.composables.MGPermissionCheckbox
import com.ixvoza.missiongreen.presentation.composables.MGTextField

/**
 * Entry point for the screen; onRegisterClicked is not used here directly and is only forwarded to
 * the content builder.
 */
@ExperimentalComposeUiApi
@Composable
fun RegisterView(
    registerUIState: RegisterUIState,
    onInputAction: (RegisterInputAction) -> Unit,
    onPrivacyPolicySelected: () -> Unit,
    onTermsOfUseClicked: () -> Unit,
    onMotionTrackingClicked: (Boolean) -> Unit,
    onRegisterClicked: () -> Unit,
    onCloseSelected: () -> Unit
) {
    // Closing the dialog calls onCloseSelected; any reaction to it, such as dismissing or
    // navigating, belongs to the caller.
    FullscreenDialog(
        onCloseClicked = onCloseSelected
    ) {
        // Remembered inside the dialog content so the same ScaffoldState survives recompositions;
        // the identical instance is passed to the Scaffold and to the content builder so both act
        // on one state.
        val scaffoldState = rememberScaffoldState()

        Scaffold(scaffoldState = scaffoldState) {
            // RegisterViewContent returns a function, which is invoked at once with the Scaffold's
            // inner padding so the content can avoid areas the Scaffold reserves.
            RegisterViewContent(
                registerUIState = registerUIState,
                onInputAction = onInputAction,
                onPrivacyPolicySelected = onPrivacyPolicySelected,
                onTermsOfUseClicked = onTermsOfUseClicked,
                onMotionTrackingClicked = onMotionTrackingClicked,
                onRegisterClicked = onRegisterClicked,
                scaffoldState = scaffoldState
            )(it)
        }
    }
}

/**
 * Text is fully controlled: each field shows the value held in registerUIState, and typing only
 * emits an action, so the field updates only once a new state arrives.
 */
@ExperimentalComposeUiApi
@Composable
fun RegisterInputSection(
    registerUIState: RegisterUIState,
    onInputAction: (RegisterInputAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Focus moves name -> email -> password -> password repetition
    val (first, second, third, fourth) = FocusRequester.createRefs()
    // Can be null when no software keyboard controller is available, which is why the Done action
    // below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = modifier
    ) {
        // ImeAction.Next together with the focusOrder link sends focus from this field to the
        // email field when the keyboard's next key is pressed.
        MGTextField(
            modifier = Modifier.focusOrder(first) {
                next = second
            },
            onTextChanged = { onInputAction(RegisterInputAction.NameChanged(it)) },
            text = registerUIState.name,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            label = { Text(stringResource(R.string.common_firstname).uppercase()) },
            isError = !registerUIState.validName
        )

        // The red error state comes from isValidMailInput(), but a message is attached only when
        // validEmailDomain is false. An input that fails the first check while the domain flag is
        // still true is marked in error with no text shown.
        MGTextField(
            modifier = Modifier
                .padding(top = 20.dp)
                .focusOrder(second) { next = third },
            onTextChanged = { onInputAction(RegisterInputAction.EmailChanged(it)) },
            text = registerUIState.email,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            label = { Text(stringResource(R.string.common_email).uppercase()) },
            isError = !registerUIState.isValidMailInput(),
            errorMessage = if(!registerUIState.validEmailDomain) stringResource(id = R.string.registration_emaildomain_error) else null
        )

        // The same requirements string is passed as both passwordHint and errorMessage, so it
        // shows whether or not the field is in error.
        MGPasswordTextField(
            modifier = Modifier
                .padding(top = 20.dp)
                .focusOrder(third) { next = fourth },
            onTextChanged = { onInputAction(RegisterInputAction.PasswordChanged(it)) },
            text = registerUIState.password,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next
            ),
            label = { Text(stringResource(R.string.common_password).uppercase()) },
            isError = !registerUIState.validPassword,
            passwordHint = stringResource(R.string.register_password_requirements),
            errorMessage = stringResource(R.string.register_password_requirements)
        )

        // Last field in the chain, so it declares no next target and uses ImeAction.Done, which
        // hides the keyboard instead of moving focus. The mismatch message appears only when
        // validMatchingPasswords is false, while the error colouring follows
        // isValidPasswordRepetitionInput().
        MGPasswordTextField(
            modifier = Modifier
                .padding(top = 20.dp)
                .focusOrder(fourth),
            onTextChanged = { onInputAction(RegisterInputAction.PasswordRepetitionChanged(it)) },
            text = registerUIState.passwordRepetition,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
            }),
            label = { Text(stringResource(R.string.common_confirm_password).uppercase()) },
            isError = !registerUIState.isValidPasswordRepetitionInput(),
            errorMessage = if(!registerUIState.validMatchingPasswords) stringResource(R.string.register_repeat_password_differ) else null
        )
    }
}

/**
 * Renders the legal links and three consent rows. Policy and analytics toggles travel as
 * RegisterInputAction values, while the motion tracking toggle goes through its own callback.
 */
@Composable
fun RegisterLegalSection(
    registerUIState: RegisterUIState,
    onPrivacyPolicySelected: () -> Unit,
    onTermsOfUseClicked: () -> Unit,
    onInputAction: (RegisterInputAction) -> Unit,
    onMotionTrackingClicked: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        Text(stringResource(R.string.register_important_information_here))

        // The links only invoke the caller's callbacks; opening the policy or terms page is left
        // to the caller.
        TextButton(onClick = onPrivacyPolicySelected) {
            Text(stringResource(R.string.register_privacy_policy_link))
        }

        TextButton(onClick = onTermsOfUseClicked) {
            Text(stringResource(R.string.register_termsofuse_link))
        }

        Row(modifier = Modifier.padding(top = 32.dp)) {
            // The checked state mirrors policyChecked, so the box changes only after the
            // PolicyChanged action has been applied to the state.
            MGCheckbox(
                checked = registerUIState.policyChecked,
                onCheckedChange = {
                    onInputAction(RegisterInputAction.PolicyChanged(it))
                }
            )

            // weight(1f) gives the label whatever width the checkbox leaves, so long text wraps
            // inside the row instead of pushing past it.
            Text(
                text = stringResource(R.string.register_checkbox_policy_and_terms),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f)
            )
        }

        Row(modifier = Modifier.padding(top = 20.dp)) {

            // The new value is passed straight to onMotionTrackingClicked rather than wrapped in
            // an input action. A request to show a rationale is sent separately as the
            // ShowRationale action.
            MGPermissionCheckbox(
                checked = registerUIState.motionTrackingChecked,
                onCheckedChange = {
                    onMotionTrackingClicked(it)
                },
                onShowRationale = {
                    onInputAction(RegisterInputAction.ShowRationale)
                }
            )

            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.register_checkbox_motion_tracking),
                )

                // The short label above is always shown, while the full explanation is handed only
                // to ExpandableText with a zero collapsed line count and a learn-more label.
                // buildAnnotatedString is used just to wrap the single string as the
                // AnnotatedString this composable takes.
                ExpandableText(
                    modifier = Modifier.padding(top = 8.dp),
                    textExpand = stringResource(R.string.common_learn_more),
                    collapsedLineCount = 0,
                    horizontalAlignment = Alignment.Start,
                    text = buildAnnotatedString {
                        append(stringResource(R.string.register_checkbox_motion_tracking_full))
                    }
                )
            }
        }

        Row(modifier = Modifier.padding(top = 20.dp)) {
            // Same pattern as the policy row: the box reflects analyticsChecked and emits
            // AnalyticsChanged on every toggle.
            MGCheckbox(
                    checked = registerUIState.analyticsChecked,
                    onCheckedChange = {
                    onInputAction(RegisterInputAction.AnalyticsChanged(it))
                }
            )

            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.register_checkbox_analytics),
                )

                ExpandableText(
                    modifier = Modifier.padding(top = 8.dp),
                    textExpand = stringResource(R.string.common_learn_more),
                    collapsedLineCount = 0,
                    horizontalAlignment = Alignment.Start,
                    text = buildAnnotatedString {
                        append(stringResource(R.string.register_checkbox_analytics_full))
                    }
                )
            }
        }
    }
}

/**
 * Renders the screen in night mode with a default RegisterUIState and no-op callbacks, so input in
 * the preview never changes what is shown.
 */
@ExperimentalComposeUiApi
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun RegisterViewPreview() {
    RegisterView(
        registerUIState = RegisterUIState(),
        onInputAction = {},
        onPrivacyPolicySelected = {},
        onTermsOfUseClicked = {},
        onMotionTrackingClicked = {},
        onRegisterClicked = {},
        onCloseSelected = {}
    )
}
