/*
 * Lays out a dialog body: a network image in a box with a close button over its top-start corner,
 * followed by caller-supplied content below it.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.NetworkImage

@Composable
fun FinishTaskOptionDialogContent(
    imageUrl: String,
    onCloseClick: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Inside a Column, a weighted child is measured after unweighted ones, so this box takes
        // whatever height the content leaves and the image shrinks to fit.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            NetworkImage(imageUrl, null, Modifier.fillMaxSize())
            // Box draws children in declaration order, so this button sits on top of the image.
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier.size(dimensionResource(id = R.dimen.touch_target_size))
            ) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting it with
                // the current content colour.
                Icon(
                    painter = painterResource(id = R.drawable.ic_toolbar_close),
                    contentDescription = stringResource(id = R.string.general_close_button_content_desc),
                    tint = Color.Unspecified
                )
            }
        }
        // The caller receives vertical padding from the vertical_margin dimension and decides
        // where to apply it; this function pads nothing itself.
        content(PaddingValues(vertical = dimensionResource(id = R.dimen.vertical_margin)))
    }
}
