/*
 * Draws a recommendation as a full-width card: a square 148 dp image on the left and, beside it, a
 * title of at most two lines over a description of at most four, both cut off with an ellipsis. A
 * loading variant fills the same full-width card with placeholder content.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.presentation.entities.Recommendation

/**
 * Card with the recommendation's image, title and description; a tap passes its link to
 * onOpenRecommendation.
 */
@Composable
fun RecommendationCard(
    recommendation: Recommendation,
    onOpenRecommendation: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(modifier = modifier.fillMaxWidth()) {
        // The whole row is the click target, and it passes the recommendation's link, not the
        // recommendation itself, to the callback.
        Row(modifier = Modifier.clickable { onOpenRecommendation(recommendation.link) }) {
            // Crop fills the 148 dp square and cuts off whatever part of the image overflows it.
            NetworkImage(
                url = recommendation.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(148.dp),
                contentScale = ContentScale.Crop
            )
            Column {
                // Only the title takes the shared top spacing; the description below adds just 2
                // dp above and below.
                Text(
                    text = recommendation.title,
                    modifier = Modifier
                        .padding(top = MGSpacings.padding_content_vertical)
                        .padding(horizontal = 12.dp),
                    style = MaterialTheme.typography.caption,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = recommendation.description,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
                    style = MaterialTheme.typography.caption,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Loading placeholder with the layout of RecommendationCard.
 */
@Composable
fun ContentLoadingCard(modifier: Modifier = Modifier) {
    // fillMaxWidth is applied here too, so a placeholder and a real card take the same width.
    Card(modifier = modifier.fillMaxWidth()) {
        RecommendationLoadingContent()
    }
}
