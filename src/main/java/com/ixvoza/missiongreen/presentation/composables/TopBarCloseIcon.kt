/*
 * Draws a white close icon from the baseline close drawable, with the close-button string as its
 * accessibility description.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R

@Composable
private fun TopBarCloseIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_baseline_close_24),
        contentDescription = stringResource(R.string.button_close),
        tint = MGColors.white
    )
}
