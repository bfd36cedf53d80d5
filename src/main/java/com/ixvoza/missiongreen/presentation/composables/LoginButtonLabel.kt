/*
 * Shows the login string resource as button content; it takes the button's RowScope so
 * ProfileAccountSectionLoggedOutLabels.login can pass its receiver through.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R

@Suppress("TestFunctionName")
internal object LoginButtonLabel {
  @Composable
  fun invoke(buttonScope: RowScope) {
    Text(text = stringResource(R.string.profile_button_login))
  }
}
