/*
 * Draws an impact tile and its placeholder. ImpactCard puts a large value over an image, with a
 * centered description below, and ImpactLoadingCard is an empty card. Both add full width and a
 * 1.1 aspect ratio to the caller's modifier, so either one takes the same space.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ImpactCard(@DrawableRes image: Int, impactValue:String, impactText: String, modifier: Modifier) {
    // The card's height is its width divided by 1.1, so a width of 110dp gives 100dp. Passing
    // false applies the width constraints before the height ones.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.1f, false),
        elevation = 0.dp
    ) {
        Column {
            // image in box, with text on top
            Box(
                Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
                propagateMinConstraints = true
            ) {

                // The Box fills the width and passes its minimum size to its children, so the
                // image is stretched to the full width, and FillWidth scales it to match.
                Image(
                    painter = painterResource(image),
                    contentDescription = "",
                    contentScale = ContentScale.FillWidth
                )

                // The text also gets the full width, so centering it puts the value in the middle
                // of the image.
                Text(
                    text = impactValue,
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption.copy(
                        color = MGColors.onImage,
                        fontSize = 56.sp
                    )
                )
            }

            // description text
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Filling the rest of the card centers the description in the space left below the
                // image.
                Text(
                    text = impactText,
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}

@Composable
fun ImpactLoadingCard(modifier: Modifier) {

    // The content is empty, but the card keeps the same size as ImpactCard.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.1f, false),
        elevation = 0.dp,
        content = {

        }
    )
}
