/*
 * Puts a spacer after a ranking entry's tasks cell that requests the full width its parent allows.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("TestFunctionName")
internal object RankingGapAfterTasksCell {
  @Composable
  fun invoke(entry: RankEntry) {
    Spacer(Modifier.fillMaxWidth())
  }
}
