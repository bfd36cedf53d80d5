/*
 * Shows the missing-permission dialog as a plain composable. It fetches
 * PermissionRationaleViewModel from Koin and wires SimpleDialog's button and dismissal to it, so
 * navigation stays out of the UI.
 */
package com.ixvoza.missiongreen.presentation.profile.dataprotection.permissionRationale

import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.SimpleDialog
import org.koin.androidx.compose.getViewModel

@ExperimentalComposeUiApi
@Composable
fun PermissionRationaleScreen() {
    // getViewModel resolves from the current ViewModelStoreOwner, so recomposition reuses the same
    // instance.
    val viewModel: PermissionRationaleViewModel = getViewModel()
    SimpleDialog(title = stringResource(id = R.string.movement_tracking_missing_permission_title),
        body = stringResource(id = R.string.movement_tracking_missing_permission_description),
        buttonText = stringResource(id = R.string.movement_tracking_missing_permission_settings_button),
        onButtonClick = { viewModel.onSettingsSelected() },
        onDismissRequest = { viewModel.onCloseSelected() }
    )
}
