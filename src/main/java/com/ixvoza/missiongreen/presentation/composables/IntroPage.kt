/*
 * Shows one full-screen intro page: a drawable image cropped to fill the screen, with a bold title
 * and a smaller subtitle stacked over it near the bottom-left.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun IntroPage(
    @DrawableRes image: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    // propagateMinConstraints gives every child the Box's full size as its minimum, so the image
    // covers the screen and the Column spans the full height, which lets Arrangement.Bottom push
    // the texts down.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart, propagateMinConstraints = true) {
        // The image is decorative, so it has no content description; Crop scales it to cover the
        // box and clips any overflow.
        Image(painter = painterResource(id = image), contentDescription = null, contentScale = ContentScale.Crop)

        Column(modifier = Modifier.padding(bottom = 120.dp), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start) {

            Text(text = title, modifier = Modifier.padding(horizontal = 24.dp), color = MGColors.onImage, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.h1)
            // The two chained paddings add up to 24dp on each side plus a 20dp gap below the
            // title.
            Text(
                text = subtitle,
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(top = 20.dp),
                color = MGColors.onImage,
                style = MaterialTheme.typography.h6
            )
        }
    }
}
