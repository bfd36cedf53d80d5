/*
 * Renders a vertical list with one tappable row per LabeledLink, each showing its label and a
 * trailing chevron, with a divider under each row. Tapping a row calls that entry's link function.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

@Composable
fun LinkList(listOfLinks: List<LabeledLink>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each entry adds a row and then a divider, so the last row also gets a divider below it.
        // An empty list leaves an empty Column.
        listOfLinks.forEach {
            // The click modifier comes before the padding, so the whole fixed-height row responds
            // to taps, including its horizontal margins.
            Row(
                Modifier
                    .height(dimensionResource(id = R.dimen.touch_target_size))
                    .clickable { it.link() }
                    .padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin), vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the label all leftover width, which pushes the chevron to the
                // row's end.
                Text(
                    text = it.label,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.button,
                )

                // The content description is null because the chevron is only decorative; the
                // label carries the meaning.
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right_24),
                    tint = MaterialTheme.colors.primary,
                    contentDescription = null,
                )
            }
            // The divider uses the same horizontal margin as the row content, so it lines up with
            // the text.
            Divider(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin), vertical=0.dp))
        }
    }
}
