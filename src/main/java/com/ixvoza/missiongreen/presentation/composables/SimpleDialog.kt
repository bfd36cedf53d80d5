/*
 * Shows a modal dialog card with a close icon, an optional leading icon, a bold title, body text
 * and an optional full-width action button. SimpleDialog opens the Dialog window and passes every
 * argument to SimpleDialogContent, which lays out the card and hands each piece to a small private
 * composable. The close icon and the window's own dismissal (back press or an outside tap, by
 * Dialog's defaults) both call the same onDismissRequest. The previews call SimpleDialogContent
 * directly at a fixed 500dp width, so they draw the card without opening a window.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ixvoza.missiongreen.R

/**
 * Whenever buttonText is non-null, onButtonClick must be non-null too, or composition throws
 * IllegalArgumentException inside SimpleDialogContent. An onButtonClick given without buttonText
 * is ignored. The default close painter and description are read from resources each time the
 * caller composes.
 */
@ExperimentalComposeUiApi
@Composable
fun SimpleDialog(title: String,
                 body: String,
                 onDismissRequest: () -> Unit,
                 closeIconPainter: Painter = painterResource(R.drawable.ic_baseline_close_24),
                 closeIconContentDescription: String = stringResource(R.string.button_close),
                 iconPainter: Painter? = null,
                 iconContentDescription: String? = null,
                 buttonText: String? = null,
                 onButtonClick: (() -> Unit)? = null
) {
    // usePlatformDefaultWidth = false lets the card take the width of its content instead of the
    // platform dialog width. The horizontal_margin padding passed below is what keeps the card off
    // the screen edges.
    Dialog(onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)) {
        SimpleDialogContent(
            title = title,
            body = body,
            onDismissRequest = onDismissRequest,
            modifier = Modifier.padding(all = dimensionResource(R.dimen.horizontal_margin)),
            closeIconPainter = closeIconPainter,
            closeIconContentDescription = closeIconContentDescription,
            iconPainter = iconPainter,
            iconContentDescription = iconContentDescription,
            buttonText = buttonText,
            onButtonClick = onButtonClick
        )
    }
}

@Composable
private fun SimpleDialogContent(title: String,
                        body: String,
                        onDismissRequest: () -> Unit,
                        modifier: Modifier = Modifier,
                        closeIconPainter: Painter = painterResource(R.drawable.ic_baseline_close_24),
                        closeIconContentDescription: String = stringResource(R.string.button_close),
                        iconPainter: Painter? = null,
                        iconContentDescription: String? = null,
                        buttonText: String? = null,
                        onButtonClick: (() -> Unit)? = null
) {
    // The caller's modifier goes on the Card itself, so the dialog's outer padding and the
    // previews' fixed width apply to the whole card.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.general_corner_radius)),
        content = {
            Column {
                // The close button sits in the outer Column, which uses the default start
                // alignment. It therefore appears at the top-start corner and is not centered like
                // the content below it.
                IconButton(
                    onClick = onDismissRequest,
                    content = {
                        Icon(
                            painter = closeIconPainter,
                            contentDescription = closeIconContentDescription
                        )
                    }
                )
                // Icon, title, body and button are centered in a full-width column inset by
                // horizontal_margin on both sides.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.horizontal_margin)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon and its 36dp bottom gap appear only when a painter is given.
                    // iconContentDescription is unused otherwise.
                    if (iconPainter != null) {
                        SimpleDialogIcon(
                            painter = iconPainter,
                            contentDescription = iconContentDescription,
                            modifier = Modifier.padding(bottom = 36.dp)
                        )
                    }

                    SimpleDialogTitle(
                        title = title,
                        modifier = Modifier.padding(bottom = 12.dp)
                    )

                    SimpleDialogBody(body = body)

                    // With no button text, no button and no top margin are added, and the layout
                    // ends at the body and spacer.
                    if (buttonText != null) {
                        // Besides failing fast, requireNotNull smart-casts onButtonClick to a
                        // non-null function type, which SimpleDialogButton requires.
                        requireNotNull(onButtonClick) { "The button has no action. Please provide an onButtonClick action" }

                        SimpleDialogButton(
                            buttonText = buttonText,
                            onButtonClick = onButtonClick,
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.vertical_margin))
                        )
                    }

                    // The Spacer has no size of its own. Its 40dp bottom padding alone gives it
                    // height, leaving 40dp of empty space under the last item.
                    Spacer(modifier = Modifier.padding(bottom = 40.dp))
                }
            }
        }
    )
}

/**
 * Caller padding is applied before size, so the padding falls outside the fixed 50dp icon square.
 * In the dialog, that means 36dp sits below a 50dp icon.
 */
@Composable
private fun SimpleDialogIcon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier) {
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.size(50.dp)
    )
}

/**
 * The h6 style is used, but FontWeight.Bold overrides whatever weight the theme gives h6.
 */
@Composable
private fun SimpleDialogTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6
    )
}

@Composable
private fun SimpleDialogBody(body: String, modifier: Modifier = Modifier) {
    Text(text = body, modifier = modifier)
}

@Composable
private fun SimpleDialogButton(buttonText: String, onButtonClick: () -> Unit, modifier: Modifier = Modifier) {
    // fillMaxWidth stretches the button across the inner column, so it spans the card width minus
    // the horizontal margin on each side.
    Button(
        onClick = onButtonClick,
        modifier = modifier.fillMaxWidth(),
        content = {
            Text(text = buttonText)
        }
    )
}

/**
 * This is the minimal case, with only the close icon, title and body.
 */
@Preview("Simple Dialog")
@Composable
private fun SimpleDialogPreview() {
    SimpleDialogContent(
        title = "SimpleDialog",
        body = "Simple as that",
        onDismissRequest = {},
        modifier = Modifier.width(500.dp)
    )
}

/**
 * Only the icon is added here. With no buttonText, no onButtonClick is needed.
 */
@Preview("Simple Dialog With Icon")
@Composable
private fun SimpleDialogPreviewWithIcon() {
    val iconPainter = painterResource(R.drawable.ic_error_circle_24)
    val modifier = Modifier.width(500.dp)

    SimpleDialogContent(
        title = "SimpleDialog",
        body = "Simple as that",
        onDismissRequest = {},
        modifier = modifier,
        iconPainter = iconPainter
    )
}

/**
 * buttonText and onButtonClick are passed together, as the requireNotNull check demands.
 */
@Preview("Simple Dialog With Button")
@Composable
private fun SimpleDialogPreviewWithButton() {
    val modifier = Modifier.width(500.dp)

    SimpleDialogContent(
        title = "SimpleDialog",
        body = "Simple as that",
        onDismissRequest = {},
        modifier = modifier,
        buttonText = "Button",
        onButtonClick = {}
    )
}

/**
 * Every optional part is present, which shows the full spacing: 36dp under the icon, 12dp under
 * the title, then vertical_margin above the button and 40dp at the bottom.
 */
@Preview("Simple Dialog With Icon and Button")
@Composable
private fun SimpleDialogPreviewWithIconAndButton() {
    val iconPainter = painterResource(R.drawable.ic_error_circle_24)
    val modifier = Modifier.width(500.dp)

    SimpleDialogContent(
        title = "SimpleDialog",
        body = "Simple as that",
        onDismissRequest = {},
        modifier = modifier,
        iconPainter = iconPainter,
        buttonText = "Button",
        onButtonClick = {}
    )
}
