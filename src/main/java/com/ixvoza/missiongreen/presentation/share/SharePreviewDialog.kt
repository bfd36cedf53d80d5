/*
 * Shows a hint dialog with a title, body text and an error-circle icon. Dismissing it calls the
 * view model, which pops the navigation back stack, so the dialog closes by leaving its
 * destination.
 */
package com.ixvoza.missiongreen.presentation.share

import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.SimpleDialog
import org.koin.androidx.compose.getViewModel

@ExperimentalComposeUiApi
@Composable
fun SharePreviewDialog() {
    // The view model comes from Koin, so the dialog needs no parameters.
    val viewModel = getViewModel<SharePreviewViewModel>()
    SimpleDialog(
        title = stringResource(R.string.share_hint_title),
        body = stringResource(R.string.share_hint_text),
        iconPainter = painterResource(R.drawable.ic_error_circle_24),
        onDismissRequest = viewModel::onCloseClicked
    )
}
