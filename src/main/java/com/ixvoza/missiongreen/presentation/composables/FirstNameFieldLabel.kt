/*
 * Shows the first-name string resource as a label; ProfileAccountSectionLoggedInLabels.firstName
 * forwards to this invoke.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R

@Suppress("TestFunctionName")
internal object FirstNameFieldLabel {
  @Composable
  fun invoke() {
    // Label of the name text field.
    Text(text = stringResource(R.string.common_firstname))
  }
}
