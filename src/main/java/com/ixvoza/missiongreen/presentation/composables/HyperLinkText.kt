/*
 * Renders bold, underlined text in the primary color that acts as a link through the platform URI
 * handler.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Link text: a tap reports onTextClicked and then opens url in the browser.
 */
@Composable
fun HyperLinkText(
    text: String,
    url: String,
    modifier: Modifier = Modifier,
    onTextClicked: () -> Unit
) {
    // Read during composition, because a CompositionLocal cannot be read inside the click lambda.
    val uriHandler = LocalUriHandler.current
    Text(
        text = text,
        modifier = modifier.clickable {
            // Runs before openUri, so the caller learns of the tap before the link is handed to
            // the browser.
            onTextClicked()
            uriHandler.openUri(url)
        },
        color = MaterialTheme.colors.primary,
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline
    )
}
