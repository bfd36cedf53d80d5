/*
 * Keeps composable lambdas as values so callers can pass them straight into slot parameters, each
 * reading its resources only when composed.
 */
package com.ixvoza.missiongreen.presentation.backpack

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R

internal object BackpackInformationSlots {
  internal val closeIcon: @Composable () -> Unit = {
    Icon(painterResource(id =  R.drawable.ic_baseline_close_24),
        contentDescription = stringResource(id =  R.string.button_close))
  }

  /**
   * The RowScope receiver lets this fill a row-scoped content slot such as a Button's, though the
   * Text uses nothing from the scope.
   */
  internal val calculateButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.backpack_calculator_info_calculate_button))
  }
}
