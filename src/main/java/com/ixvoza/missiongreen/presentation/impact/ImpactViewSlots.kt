/*
 * Holds composable slots for the impact view: a loading placeholder card for lazy list items and
 * the help icon from the ic_help_24 drawable.
 */
package com.ixvoza.missiongreen.presentation.impact

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.EquivalentLoadingCard

@Suppress("Unused","TestFunctionName")
object ImpactViewSlots {
  /**
   * Its receiver and index parameter let it serve as itemContent for LazyListScope.items; every
   * index draws the same placeholder.
   */
  internal val equivalentLoadingCard: @Composable LazyItemScope.(index: Int) -> Unit = {
    EquivalentLoadingCard()
  }

  internal val helpIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.ic_help_24), contentDescription = "")
  }
}
