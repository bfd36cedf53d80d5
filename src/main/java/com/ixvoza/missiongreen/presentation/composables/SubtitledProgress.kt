/*
 * Draws a thin progress bar with a caption line under it, a regular-weight label at the start and
 * a bold label at the end. Both labels use the theme's caption style.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The default background color is evaluated after progressColor, so it follows a caller's custom
 * progress color at 24% alpha. The default shapes share the theme's small shape.
 */
@Composable
fun SubtitledProgress(
    lightText: String,
    boldText: String,
    progress: Float,
    modifier: Modifier = Modifier,
    progressColor: Color = MaterialTheme.colors.primary,
    progressShape: Shape = MaterialTheme.shapes.small,
    backgroundColor: Color = progressColor.copy(alpha = 0.24f),
    backgroundShape: Shape = MaterialTheme.shapes.small,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The progress value and all four styling arguments are passed through unchanged. Only the
        // height is fixed here, at 8dp.
        LinearShapeProgressIndicator(
            progress = progress,
            modifier = Modifier.height(8.dp),
            progressColor = progressColor,
            progressShape = progressShape,
            backgroundColor = backgroundColor,
            backgroundShape = backgroundShape,
        )
        // The two chained paddings combine into 8dp on the left, right and top. The top padding
        // sets the gap below the bar.
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = lightText,
                style = MaterialTheme.typography.caption,
                textAlign = TextAlign.Start,
            )
            // Takes the leftover row width, which pushes the bold label to the end. The 8dp
            // minimum keeps a gap when the labels nearly fill the row.
            Spacer(modifier = Modifier.weight(1f).defaultMinSize(minWidth = 8.dp))
            Text(
                text = boldText,
                style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold),
                textAlign = TextAlign.End,
            )
        }
    }
}
