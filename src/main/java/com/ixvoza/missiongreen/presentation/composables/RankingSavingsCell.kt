/*
 * Draws one ranking entry's savings as bold, right-aligned text, with entry.savings formatted into
 * a string resource.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

@Composable
internal fun RankingSavingsCell(entry: RankEntry) {
    // fillMaxWidth comes first, so both paddings inset the text inside the full cell width, and
    // TextAlign.End puts the value 8dp from the right edge.
    Text(
        modifier = Modifier.fillMaxWidth()
            .padding(end = 8.dp)
            .padding(vertical = 12.dp),
        text = stringResource(R.string.mission_ranking_co2_value, entry.savings),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.End,
    )
}
