package com.ixvoza.missiongreen.presentation.composables

import android.util.Patterns
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

/**
 * Text whose web addresses are found and shown as links; tapping one opens it in the browser.
 */
@Composable
fun AutoLinkText(
    text: String,
    modifier: Modifier = Modifier
) {
    // One style object is built per composition and shared by every link found below.
    val linkStyles = TextLinkStyles(
        style = SpanStyle(color = MaterialTheme.colors.primary, textDecoration = TextDecoration.Underline)
    )
    val linkedText = buildAnnotatedString {
        // The whole text is appended first, so the matcher's offsets into the same string index
        // straight into the annotated string.
        append(text)
        val matcher = Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            // Addresses written without a scheme ("www.example.org") are opened as https.
            val url = matcher.group().let { if (it.contains("://")) it else "https://$it" }
            // start and end are offsets of the text as written, so the link covers exactly the
            // shown words even when https was prepended.
            addLink(LinkAnnotation.Url(url, linkStyles), matcher.start(), matcher.end())
        }
    }
    Text(text = linkedText, modifier = modifier)
}
