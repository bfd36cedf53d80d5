/*
 * Draws a fixed-size card with an image on top and a title with a tinted link caption and chevron
 * below. A tap anywhere in the card body calls onLinkClicked. The card's height is split by weight
 * between the image and the text block.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

/**
 * The linkCaption and linkColor defaults are read from resources and the theme during composition,
 * so callers override them only to change the text or tint.
 */
@Composable
fun LinkCard(
    imageUrl: String,
    title: String,
    modifier: Modifier = Modifier,
    linkCaption: String = stringResource(id = R.string.backpack_linkcard_to_website),
    linkColor: Color = MaterialTheme.colors.primary,
    onLinkClicked: () -> Unit
) {
    // The caller's modifier comes first, and the 6 dp vertical padding is applied before size, so
    // it sits outside the fixed 250 by 258 dp card.
    Card(
        modifier = modifier.padding(vertical = 6.dp).size(width = 250.dp, height = 258.dp),
        elevation = dimensionResource(id = R.dimen.cardview_elevation)) {

        // The click handler sits on the full-size column rather than the Card, so the image, title
        // and link row all trigger onLinkClicked.
        Column(
            modifier = Modifier.fillMaxSize().clickable(onClick = onLinkClicked),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // With a 258 dp card, the 0.62 and 0.38 weights give about 160 dp to the image and 98
            // dp to the text column.
            NetworkImage(url = imageUrl,
                contentDescription = null,
                modifier = Modifier.weight(0.62f).fillMaxWidth(),
                contentScale = ContentScale.Crop)

            // The 32 dp of vertical padding leaves about 66 dp of those 98 dp for the title, the
            // spacer and the link row.
            Column(modifier = Modifier.weight(0.38f)
                .padding(horizontal = 16.dp)
                .padding(top = 20.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start) {

                // Weight 1f gives the title whatever height remains after the spacer and link row,
                // and the ellipsis caps it at two lines.
                Text(text = title, modifier = Modifier.weight(1f).fillMaxWidth(),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2)

                Spacer(Modifier.height(4.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = linkCaption,
                        color = linkColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.caption)
                    Spacer(Modifier.width(8.dp))
                    // The chevron is decorative, with no content description, and uses the same
                    // tint as the caption so the two match.
                    Image(
                        painter = painterResource(id = R.drawable.ic_chevron_right_24),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp), alpha = 1f,
                        colorFilter = ColorFilter.tint(linkColor)
                    )
                }
            }

        }
    }
}
