/*
 * Puts a spacer after a ranking entry's name cell that asks its parent for the full available
 * width.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("TestFunctionName")
internal object RankingGapAfterNameCell {
  @Composable
  fun invoke(entry: RankEntry) {
    Spacer(Modifier.fillMaxWidth())
  }
}
