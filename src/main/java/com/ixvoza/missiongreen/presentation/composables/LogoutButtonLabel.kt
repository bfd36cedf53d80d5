package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Suppress("TestFunctionName")
internal object LogoutButtonLabel {
  /**
   * buttonScope is unused; it only matches the RowScope receiver of
   * ProfileAccountSectionLoggedInLabels.logout.
   */
  @Composable
  fun invoke(buttonScope: RowScope) {
    // Logout button label; the app has no string resource for it, so it is a literal like the
    // password button's label.
    Text(text = "Abmelden")
  }
}
