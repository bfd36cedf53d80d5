/*
 * Renders a ranking entry's task count in the theme's primary color, start-aligned across the full
 * available width.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

@Suppress("TestFunctionName")
internal object RankingTasksCell {
  @Composable
  fun invoke(entry: RankEntry) {
    // The 12 dp vertical padding is the same as in the name and rank cells.
    val modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
    // The count is passed as a format argument to the mission_ranking_tasks_value resource, so the
    // wording around the number comes from that string.
    Text(modifier = modifier, text = stringResource(R.string.mission_ranking_tasks_value,
        entry.tasks), color = MaterialTheme.colors.primary, textAlign = TextAlign.Start)
  }
}
