/*
 * Renders the register button label from the profile_button_register string resource, taking its
 * color and style from the surrounding button content.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R

@Suppress("TestFunctionName")
internal object RegisterButtonLabel {
  @Composable
  fun invoke(buttonScope: RowScope) {
    Text(text = stringResource(R.string.profile_button_register))
  }
}
