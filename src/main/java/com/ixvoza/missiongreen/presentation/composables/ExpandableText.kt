/*
 * Shows text clipped to a set number of lines, with a clickable label and chevron below it that
 * expands or collapses the text. One saved flag, isExpanded, drives the line limit, the label
 * wording and the chevron direction. Each click flips the flag after first calling the optional
 * onRevealInformation callback. The column animates its size so the height change is smooth.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

/**
 * The default labels and colours are read from string resources and the Material theme when the
 * composable runs. A zero or negative collapsedLineCount hides the text until it is expanded.
 */
@Composable
fun ExpandableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    textExpand: String = stringResource(R.string.expandable_text_more),
    textCollapse: String = stringResource(R.string.expandable_text_less),
    collapsedLineCount: Int = 3,
    expanderColor: Color = MaterialTheme.colors.primary,
    expanderTextStyle: TextStyle = MaterialTheme.typography.body1,
    textOverflow: TextOverflow = TextOverflow.Ellipsis,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    onRevealInformation: (() -> Unit)? = null
) {
    // rememberSaveable keeps the flag across configuration changes such as rotation, and the text
    // starts collapsed.
    var isExpanded by rememberSaveable { mutableStateOf(false) }

    // animateContentSize animates the height jump when maxLines changes or the text appears from
    // the zero-height spacer.
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment
    ) {
        // With no collapsed lines the text is hidden entirely until expanded
        if (collapsedLineCount > 0 || isExpanded) {
            // Int.MAX_VALUE removes the limit when expanded; with the default of 3, a ten-line
            // text shows three lines ending in textOverflow.
            Text(
                text = text,
                overflow = textOverflow,
                maxLines = if (isExpanded) Int.MAX_VALUE else collapsedLineCount
            )
        } else {
            // This takes no height but still fills the width, so the toggle row keeps its
            // horizontal placement.
            Spacer(
                modifier = Modifier
                    .height(0.dp)
                    .fillMaxWidth()
            )
        }

        // The whole label-and-chevron row is one toggle target, and the callback fires on both
        // expand and collapse, before the flag changes.
        Box(
            modifier = Modifier.toggleable(
                value = isExpanded,
                onValueChange = {
                    if (onRevealInformation != null) {
                        onRevealInformation()
                    }
                    isExpanded = !isExpanded
                }
            )
        ) {
            Row(
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = if (isExpanded) textCollapse else textExpand,
                    color = expanderColor,
                    style = expanderTextStyle
                )

                Spacer(modifier = Modifier.width(4.dp))

                // The chevron is decorative, since the label already states the action, and it is
                // tinted to match the label colour.
                Image(
                    painter = painterResource(if (isExpanded) R.drawable.ic_chevron_up_24 else R.drawable.ic_chevron_down_24),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(expanderColor)
                )
            }
        }
    }
}
