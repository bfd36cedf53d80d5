/*
 * Shows an image from a URL through the Coil image loader provided by the composition. The same
 * placeholder drawable is shown while loading and on failure, and the result crossfades in once
 * loaded.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.ixvoza.missiongreen.R

@Composable
fun NetworkImage(url: String, contentDescription: String?, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
    val imageLoader = LocalImageLoader.current
    val context = LocalContext.current
    val request = ImageRequest.Builder(context = context).data(url).placeholder(R.drawable.placeholder_image).error(R.drawable.placeholder_image).crossfade(true).build()
    // Uses the loader from LocalImageLoader, so caching and configuration follow the enclosing
    // composition.
    val painter = rememberImagePainter(request, imageLoader)

    // The Crop default fills the bounds and trims edges when aspect ratios differ.
    Image(painter = painter, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}
