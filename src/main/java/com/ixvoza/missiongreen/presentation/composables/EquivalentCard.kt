/*
 * Renders a fixed-size card showing a network image with a caption laid over it, plus a loading
 * placeholder card holding a progress spinner. Both cards take their size from the same dimension
 * resource, so replacing the placeholder with the loaded card keeps the layout footprint
 * unchanged.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

@Composable
fun EquivalentCard(
    imageUrl: String,
    text: String,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.size(dimensionResource(id = R.dimen.impact_small_card_size)),
    ) {
        // The image fills the whole card and is stretched to its bounds whatever its aspect ratio;
        // it has no content description, so the caption is the only text it carries.
        NetworkImage(
            url = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // Declared after the image, so the caption is drawn on top of it, anchored bottom-left
        // with a 12dp inset on three sides and none at the top.
        Box(
            modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 12.dp, top = 0.dp),
            contentAlignment = Alignment.BottomStart,
        ) {
            Text(
                text = text,
                color = MGColors.onImage,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}

@Composable
fun EquivalentLoadingCard(
    modifier: Modifier = Modifier,
) {
    // Zero elevation drops the card's shadow while loading.
    Card(
        modifier = modifier.size(dimensionResource(id = R.dimen.impact_small_card_size)),
        elevation = 0.dp,
    ) {
        CircularProgressIndicator()
    }
}
