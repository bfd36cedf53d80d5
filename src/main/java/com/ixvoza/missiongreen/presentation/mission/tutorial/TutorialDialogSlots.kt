/*
 * Holds two composable slots for the tutorial dialog: a close icon and the backpack button label.
 */
package com.ixvoza.missiongreen.presentation.mission.tutorial

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R

object TutorialDialogSlots {
  /**
   * A null contentDescription makes accessibility services treat the icon as decorative.
   */
  internal var closeIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.ic_baseline_close_24), contentDescription =
        null)
  }

  /**
   * The RowScope receiver means this can only be called from a Row-scoped content slot.
   */
  internal var backpackButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.tips_calculate_backpack_button))
  }
}
