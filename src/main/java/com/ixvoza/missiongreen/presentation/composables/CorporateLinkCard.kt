/*
 * Lays out a card with a 40 dp high logo loaded from a URL and the text 12 dp beneath it.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

/**
 * Card with a partner's logo above its text; the whole card is the click target.
 */
@Composable
fun CorporateLinkCard(
    text: String,
    logoUrl: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Card(modifier = modifier) {
        // clickable comes before padding, so the 16 dp padding lies inside the touch area and a
        // tap anywhere on the content reaches onClick.
        Column(modifier = Modifier.clickable(onClick = onClick).padding(16.dp)) {
            // Fit keeps the whole logo visible within the 40 dp height.
            NetworkImage(
                url = logoUrl,
                contentDescription = null,
                modifier = Modifier.height(40.dp),
                contentScale = ContentScale.Fit
            )
            Text(text = text, modifier = Modifier.padding(top = 12.dp))
        }
    }
}
