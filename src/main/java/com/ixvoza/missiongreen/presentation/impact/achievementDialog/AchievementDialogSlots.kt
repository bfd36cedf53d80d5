/*
 * Holds reusable composable slot contents for the achievement dialog, a close icon and the OK
 * button label, both resolved from app resources when they are composed.
 */
package com.ixvoza.missiongreen.presentation.impact.achievementDialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R

internal object AchievementDialogSlots {
  val closeIcon: @Composable () -> Unit = {
      Icon(painterResource(id = R.drawable.ic_baseline_close_24),
          stringResource(R.string.button_close))
  }

  /**
   * The RowScope receiver matches the content slot of a Material Button.
   */
  val okButtonText: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.common_ok))
  }

}
