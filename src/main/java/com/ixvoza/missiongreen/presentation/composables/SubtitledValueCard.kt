/*
 * Draws a card with a bold value line above a smaller caption line, both centered. Colors, styles,
 * padding and background default to theme values. The caller's modifier goes on the card, and
 * contentPadding goes on the inner column.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * By default the card has no elevation, so it draws flat. Its background is the background's
 * content color at 15% alpha, which gives a faint tint.
 */
@Composable
fun SubtitledValueCard(
    valueText: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    valueColor: Color = MaterialTheme.colors.primary,
    valueStyle: TextStyle = MaterialTheme.typography.h6.copy(
        fontWeight = FontWeight.Bold
    ),
    subtitleColor: Color = MaterialTheme.colors.onBackground,
    subtitleStyle: TextStyle = MaterialTheme.typography.caption,
    elevation: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    backgroundColor: Color = contentColorFor(MaterialTheme.colors.background)
        .copy(alpha = 0.15f),
    alignment: Alignment.Horizontal = Alignment.CenterHorizontally
) {
    Card(
        modifier = modifier,
        backgroundColor = backgroundColor,
        elevation = elevation
    ) {
        // Padding is applied after fillMaxWidth, so it insets the content inside the full card
        // width.
        Column(
            modifier = Modifier.fillMaxWidth().padding(contentPadding),
            horizontalAlignment = alignment
        ) {
            // Both texts fill the width, so textAlign does the centering and the column's
            // alignment barely moves them.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = valueText,
                color = valueColor,
                textAlign = TextAlign.Center,
                style = valueStyle
            )
            // fillMaxSize lets the subtitle take any height left in the column.
            Text(
                modifier = Modifier.fillMaxSize(),
                text = subtitle,
                color = subtitleColor,
                textAlign = TextAlign.Center,
                style = subtitleStyle
            )
        }
    }
}
