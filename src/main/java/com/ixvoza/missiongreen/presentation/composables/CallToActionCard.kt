/*
 * Shows a card with a bold title, a description and a full-width secondary button that runs
 * onClick. The card sits inside a nested MaterialTheme whose surface color is replaced by
 * primarySurface. Both texts take their color from contentColorFor of that same color so they stay
 * readable on the card.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun CallToActionCard(
    title: String,
    description: String,
    ctaTitle: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Card takes its default background from the theme surface, so this override is what tints the
    // card, while the outer theme stays unchanged.
    MaterialTheme(
        colors = MaterialTheme.colors.copy(
            surface = MaterialTheme.colors.primarySurface
        )
    ) {
        // The caller's modifier applies only to the Card, and the inner elements use fresh
        // modifiers.
        Card(modifier = modifier) {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.h5.copy(
                        fontWeight = FontWeight.Bold
                    ),
                    color = contentColorFor(
                        MaterialTheme.colors.primarySurface
                    )
                )
                // Vertical padding of 16 dp sets the description apart from the title above and
                // the button below.
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = 16.dp
                        ),
                    color = contentColorFor(
                        MaterialTheme.colors.primarySurface
                    )
                )
                MGButton(
                    title = ctaTitle,
                    null,
                    modifier = Modifier.fillMaxWidth(),
                    style = MgButtonStyle.Secondary,
                    onClick = onClick
                )
            }
        }
    }
}
