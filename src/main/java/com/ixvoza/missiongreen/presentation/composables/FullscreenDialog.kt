/*
 * Builds a full-screen dialog layout in Compose: a Surface holds a full-size column with a flat
 * top app bar carrying a close button, and the caller's content below it. The close button only
 * invokes onCloseClicked, so any dismissal is left to the caller. A preview renders it with sample
 * text.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsPadding
import com.ixvoza.missiongreen.R

@Composable
fun FullscreenDialog(
    title: @Composable (() -> Unit)? = null,
    onCloseClicked: () -> Unit,
    @DrawableRes closeIconRes: Int = R.drawable.ic_baseline_close_24,
    content: @Composable () -> Unit
) {
    Surface {
        // Status bar padding keeps the app bar from being drawn beneath the system status bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bar uses the theme background with zero elevation so it blends into the dialog
            // surface; a null title leaves the title slot empty.
            TopAppBar(
                title = { title?.invoke() },
                navigationIcon = {
                    IconButton(onClick = { onCloseClicked() }) {
                        Icon(
                            painter = painterResource(id = closeIconRes),
                            contentDescription = "",
                            tint = MaterialTheme.colors.onBackground
                        )
                    }
                },
                backgroundColor = MaterialTheme.colors.background,
                elevation = 0.dp
            )
            // Content is placed after the bar in the column, so it always starts directly below
            // it.
            content()
        }
    }
}

@Preview
@Composable
fun FullscreenDialogPreview() {
    FullscreenDialog(
        title = { Text(text = "Details") },
        onCloseClicked = { /* No-op */ },
        content = { Text(text = "Dialog content") }
    )
}
