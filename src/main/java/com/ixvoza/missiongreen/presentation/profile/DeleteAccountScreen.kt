/*
 * Shows a full-screen delete-account confirmation and forwards its button taps to a
 * DeleteAccountViewModel obtained from Koin. DeleteAccountScreen does the wiring: it sends a
 * screen-tracking event through LaunchOnResume and places DeleteAccountView inside
 * FullscreenDialog. DeleteAccountView holds no state and takes only two callbacks, so it can be
 * rendered without a view model.
 */
package com.ixvoza.missiongreen.presentation.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.presentation.composables.FullscreenDialog
import com.ixvoza.missiongreen.presentation.composables.LaunchOnResume
import com.ixvoza.missiongreen.presentation.entities.ScreenName

import org.koin.androidx.compose.getViewModel

@Composable
fun DeleteAccountScreen() {
    val viewModel = getViewModel<DeleteAccountViewModel>()
    LaunchOnResume {
        viewModel.trackEvent(Events.Screens.trackScreen(ScreenName.PROFILE_SCREEN_DELETE_ACCOUNT))
    }

    // The dialog's close control and the view's cancel button both call onCloseButtonSelected, so
    // the two ways of backing out behave the same.
    FullscreenDialog(
        onCloseClicked = viewModel::onCloseButtonSelected
    ) {
        DeleteAccountView(
            onDeleteClicked = viewModel::onDeleteButtonSelected,
            onCancelClicked = viewModel::onCloseButtonSelected,
        )
    }

}

/**
 * Lays out the title, the explanation, and then the delete and cancel buttons stacked at full
 * width.
 */
@Composable
fun DeleteAccountView(
    onDeleteClicked: () -> Unit,
    onCancelClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin))
    ) {
        Text(
            text = stringResource(id = R.string.delete_account_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4,
        )

        Text(
            text = stringResource(id = R.string.delete_account_text),
            modifier = Modifier.padding(top = dimensionResource(R.dimen.activity_vertical_margin))
        )

        // The weighted spacer takes the height left over after the two texts and pushes both
        // buttons to the bottom of the column. This gap appears only when the parent gives the
        // column a bounded height.
        Spacer(modifier = Modifier.weight(1f))

        Button(
            onClick = onDeleteClicked,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(id = R.string.delete_account_delete_button))
        }

        // The border brush and content colour are both replaced with full onSurface, so the cancel
        // button is drawn in the surface text colour rather than the default outlined styling.
        OutlinedButton(
            onClick = onCancelClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(R.dimen.activity_vertical_margin),
                    bottom = dimensionResource(id = R.dimen.margin_bottom),
                ),
            border = ButtonDefaults.outlinedBorder.copy(brush = SolidColor(MaterialTheme.colors.onSurface)),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colors.onSurface)
        ) {
            Text(stringResource(id = R.string.delete_account_cancel_button))
        }
    }
}
