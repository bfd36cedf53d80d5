package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Button labels keep the RowScope receiver and field labels take none, so each fits only its
 * matching slot type.
 */
object ProfileAccountSectionLoggedInLabels {
  /**
   * Each lambda creates no new lambda per recomposition. It forwards to the matching label
   * object, and the RowScope receiver is passed through as this.
   */
  internal val logout: @Composable RowScope.() -> Unit = { LogoutButtonLabel.invoke(this) }

  internal val deleteAccount: @Composable RowScope.() -> Unit = { DeleteAccountButtonLabel.invoke(this) }

  internal val firstName: @Composable () -> Unit = { FirstNameFieldLabel.invoke() }

  /**
   * firstName and email take no receiver, so callers must use them where a plain composable slot
   * is expected, not a RowScope content slot.
   */
  internal val email: @Composable () -> Unit = { EmailFieldLabel.invoke() }

  /**
   * Both changePassword and logout render literal text, so they do not follow the device locale.
   */
  internal val changePassword: @Composable RowScope.() -> Unit = { ChangePasswordButtonLabel.invoke(this) }
}
