/*
 * Renders an entry's rank as bold, end-aligned text followed by a period.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Suppress("TestFunctionName")
internal object RankingRankCell {
  @Composable
  fun invoke(entry: RankEntry) {
    // The paddings add up to 8 dp at the start and 12 dp at the top and bottom, inside the full
    // available width.
    val modifier = Modifier.fillMaxWidth().padding(start = 8.dp).padding(vertical =
        12.dp)
    // A rank of 3 shows as "3.". End alignment keeps the periods in line when ranks have different
    // numbers of digits.
    Text(modifier = modifier, text = "${entry.rank}.", fontWeight =
        FontWeight.Bold, textAlign = TextAlign.End)
  }
}
