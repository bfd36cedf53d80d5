/*
 * Shows a full-width top bar with a single close icon button, padded down below the status bar;
 * tapping the icon calls the caller's onCloseButtonSelected callback, and the bar keeps no state
 * of its own.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsPadding
import com.ixvoza.missiongreen.R

@Composable
fun TranslucentTopBar(
    onCloseButtonSelected: () -> Unit
) {
    // The status-bar padding keeps the bar from drawing under the system status bar when the
    // window extends behind it.
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Elevation zero draws the bar without a shadow.
        TopAppBar(
            backgroundColor = MGColors.appbar_background,
            elevation = 0.dp
        ) {
            IconButton(onClick = onCloseButtonSelected) {
                Image(
                    painter = painterResource(id = R.drawable.ic_nav_close),
                    contentDescription = stringResource(id = R.string.content_description_icon_close)
                )
            }
        }
    }
}
