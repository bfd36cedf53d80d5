/*
 * Renders the change-password button label as fixed text. It uses the theme's onSurface color and
 * button typography rather than inheriting them from the button.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Suppress("TestFunctionName")
internal object ChangePasswordButtonLabel {
  @Composable
  fun invoke(buttonScope: RowScope) {
    Text(text = "Passwort ändern", color = MaterialTheme.colors.onSurface, style =
        MaterialTheme.typography.button)
  }
}
