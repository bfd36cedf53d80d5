/*
 * Renders a ranking entry's name as a bold text cell with 12 dp of padding above and below.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Suppress("TestFunctionName")
internal object RankingNameCell {
  @Composable
  fun invoke(entry: RankEntry) {
    val modifier = Modifier.padding(vertical = 12.dp)
    // Names too long for the cell stop at one line and end with an ellipsis, so a long name never
    // makes the row taller.
    Text(modifier = modifier, text = entry.name, fontWeight = FontWeight.Bold,
        maxLines = 1, overflow = TextOverflow.Ellipsis)
  }
}
