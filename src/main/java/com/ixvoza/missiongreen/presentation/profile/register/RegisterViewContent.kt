/*
 * Renders a scrolling registration form as a composable function object that takes padding. It
 * shows a centered title, an input section, a legal section, a submit button, and a snackbar when
 * sign-in has failed. Every value shown is read from the single registerUIState given at
 * construction. User events leave only through the callbacks, and both sections share the same
 * onInputAction handler.
 */
package com.ixvoza.missiongreen.presentation.profile.register

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

/**
 * The suppression silences the long-parameter-list check for the seven constructor values.
 */
@Suppress("LongParameterList")
internal class RegisterViewContent(
    private val registerUIState: RegisterUIState,
    private val onInputAction: (RegisterInputAction) -> Unit,
    private val onPrivacyPolicySelected: () -> Unit,
    private val onTermsOfUseClicked: () -> Unit,
    private val onMotionTrackingClicked: (Boolean) -> Unit,
    private val onRegisterClicked: () -> Unit,
    private val scaffoldState: ScaffoldState,
) : @Composable (PaddingValues) -> Unit {

    /**
     * Each recomposition rereads registerUIState, string resources and dimension resources.
     */
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Padding comes before verticalScroll, so the horizontal margin sits outside the scrolling
        // area and stays fixed while content scrolls. rememberScrollState keeps the scroll
        // position across recompositions.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.activity_horizontal_margin),
                    vertical = 0.dp
                )
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title fills the width, so TextAlign.Center centers it even though the column
            // aligns children to the start.
            Text(
                text = stringResource(R.string.register_title),
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4
            )

            // The input section receives the whole state and reports edits through onInputAction.
            RegisterInputSection(
                registerUIState = registerUIState,
                onInputAction = onInputAction,
                modifier = Modifier.padding(top = 28.dp)
            )
            // The legal section gets onInputAction too, so its inputs reach the same handler as
            // the form fields.
            RegisterLegalSection(
                registerUIState = registerUIState,
                onPrivacyPolicySelected = onPrivacyPolicySelected,
                onTermsOfUseClicked = onTermsOfUseClicked,
                onInputAction = onInputAction,
                onMotionTrackingClicked = onMotionTrackingClicked,
                modifier = Modifier.padding(top = 36.dp)
            )
            // When isValidInput() is false the button is disabled and onRegisterClicked is not
            // called.
            Button(
                onClick = onRegisterClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp, bottom = 60.dp),
                enabled = registerUIState.isValidInput()
            ) {
                Text(text = stringResource(R.string.create_profile_action))
            }

            // A failed registration is reported through a long snackbar.
            if (registerUIState.signInFailed) {
                // The message is resolved here because stringResource is composable and cannot be
                // called inside the effect's coroutine.
                val message = stringResource(R.string.registration_generic_error)
                // Launched once per failure, not on each recomposition; the effect is tied to the
                // composition, so a pending snackbar is cancelled when this content leaves it.
                LaunchedEffect(Unit) {
                    // showSnackbar suspends until the snackbar times out or is dismissed, and a
                    // null actionLabel shows no action button. With the Unit key, a second failure
                    // shows a new snackbar only if signInFailed turned false in between and
                    // removed the effect from composition.
                    scaffoldState.snackbarHostState.showSnackbar(
                        message = message,
                        actionLabel = null,
                        duration = SnackbarDuration.Long
                    )
                }
            }
        }
    }
}
