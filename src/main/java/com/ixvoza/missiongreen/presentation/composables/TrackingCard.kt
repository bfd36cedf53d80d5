/*
 * Renders a flat, full-width card that summarizes one tracked item: a bold title with an icon on
 * the opposite edge, followed by two icon-led lines for a distance string and a CO2 string. All
 * values arrive as ready-made strings, so the composables only lay them out and do no calculation.
 * A second composable draws an empty card of fixed size.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

/**
 * fillMaxWidth is chained after the caller's modifier on the outer card. icon must be a drawable
 * resource id because it is passed straight to painterResource.
 */
@Composable
fun TrackingCard(
        text: String,
        icon: Int,
        distanceText: String,
        co2Text: String,
        modifier: Modifier = Modifier
) {

    // Elevation 0 with the light grey background gives a flat card with no shadow.
    Card(
            modifier = modifier.fillMaxWidth(),
            backgroundColor = MGColors.light_grey,
            elevation = 0.dp) {

        Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {

            // With exactly two children, SpaceBetween puts the title at the start edge and the
            // icon at the end edge of the full-width row.
            Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
            ) {

                // The title pads only start and top, and the icon pads only top and end, so the
                // pair is inset from the card edges with no padding added between them.
                Text(
                        text = text,
                        modifier = Modifier.padding(
                                start = MGSpacings.padding_content_horizontal,
                                top = MGSpacings.padding_content_vertical),
                        style = MaterialTheme.typography.h6,
                        fontWeight = FontWeight.Bold
                )

                Image(
                        painter = painterResource(icon),
                        contentDescription = "",
                        modifier = Modifier.padding(
                                top = MGSpacings.padding_content_vertical,
                                end = MGSpacings.padding_content_horizontal
                        )
                )
            }

            Column(
                    modifier = Modifier.padding(vertical = MGSpacings.padding_content_horizontal),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
            ) {

                // Each detail line pads its icon on both sides, which also sets the gap between
                // the icon and its text.
                Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                ) {
                    Image(
                            painter = painterResource(R.drawable.ic_distance_24),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = MGSpacings.padding_content_horizontal)
                    )

                    Text(
                            text = distanceText,
                            modifier = Modifier,
                            color = MGColors.dark_grey
                    )
                }

                Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                ) {
                    Image(
                            painter = painterResource(R.drawable.ic_co2_24),
                            contentDescription = "",
                            modifier = Modifier.padding(horizontal = MGSpacings.padding_content_horizontal)
                    )

                    // The CO2 value uses the theme's primary colour and bold weight, unlike the
                    // dark grey distance line, so it stands out.
                    Text(
                            text = co2Text,
                            modifier = Modifier,
                            color = MaterialTheme.colors.primary,
                            fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * Unlike TrackingCard, it uses a fixed 164 by 124 dp size instead of filling the width and sets no
 * background colour, so the Card default applies. The empty content lambda draws nothing inside.
 */
@Composable
fun TrackingLoadingCard(
        modifier: Modifier = Modifier
) {

    Card(
            modifier = modifier.size(width = 164.dp, height = 124.dp),
            elevation = 0.dp) {

    }
}
