/*
 * Shows the tracking help text in a simple dialog with a help icon; dismissing it calls the view
 * model, which pops the back stack.
 */
package com.ixvoza.missiongreen.presentation.impact.locationHelp

import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import org.koin.androidx.compose.getViewModel

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.SimpleDialog

@Composable
@ExperimentalComposeUiApi
fun LocationHelpDialog() {
    // Resolved through Koin, so LocationHelpViewModel and its Navigator must be registered there.
    val viewModel: LocationHelpViewModel = getViewModel()
    SimpleDialog(
        title = stringResource(id = R.string.tracking_tooltip_header),
        body = stringResource(R.string.tracking_tooltip_text),
        onDismissRequest = viewModel::onCloseClicked,
        iconPainter = painterResource(R.drawable.ic_help_24)
    )
}
