/*
 * Keeps the logged-out profile's button labels as stored lambdas, each forwarding its RowScope
 * receiver to a label object's invoke.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ProfileAccountSectionLoggedOutLabels {
  internal val login: @Composable RowScope.() -> Unit = { LoginButtonLabel.invoke(this) }

  internal val register: @Composable RowScope.() -> Unit = { RegisterButtonLabel.invoke(this) }
}
