/*
 * Puts a fixed horizontal gap after certain column positions of a ranking row.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("TestFunctionName")
internal object RankingColumnGap {
  @Composable
  fun invoke(index: Int) {
    // Only indices 0, 1 and 4 get the 8 dp gap. Any other index, including negative ones, emits
    // nothing.
    if (index == 0 || index == 1 || index == 4) {
      Spacer(modifier = Modifier.size(width = 8.dp, height = 0.dp))
    }
  }
}
