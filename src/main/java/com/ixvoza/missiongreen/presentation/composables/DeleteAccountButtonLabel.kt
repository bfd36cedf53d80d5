/*
 * Renders the delete-account button label. Its text comes from a string resource, so it can be
 * localized, and its color and style come from the surrounding composition.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R

@Suppress("TestFunctionName")
internal object DeleteAccountButtonLabel {
  @Composable
  fun invoke(buttonScope: RowScope) {
    // Delete account button label from a string resource.
    Text(text = stringResource(R.string.delete_account_button))
  }
}
