/*
 * Draws a 4 dp horizontal progress bar from two nested boxes: a track painted with the background
 * color and shape, and a bar inside it whose width is the progress fraction of the track. When
 * colors and shapes aren't given, they come from MaterialTheme, and the track color is the
 * progress color at 24% alpha.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Shape progress indicator
 *
 * @param progress Value of the indicator, range: [0 - 1]
 * @param modifier Modifier.
 * @param progressColor Color
 * @param progressShape Shape
 * @param backgroundColor Color
 * @param backgroundShape Shape
 */
@Composable
fun LinearShapeProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    progressColor: Color = MaterialTheme.colors.primary,
    progressShape: Shape = MaterialTheme.shapes.small,
    backgroundColor: Color = progressColor.copy(alpha = 0.24f),
    backgroundShape: Shape = MaterialTheme.shapes.small
) {

    // The caller's modifier comes first, and then the track is forced to full width and a 4 dp
    // height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(4.dp)
            .background(backgroundColor, backgroundShape)
    ) {
        // The bar fills the track's height and takes `progress` as a fraction of its width, so
        // 0.5f on a 200 dp track draws a 100 dp bar.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress)
                .background(progressColor, progressShape)
        )
    }
}
