package com.ixvoza.missiongreen.presentation.profile.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ixvoza.missiongreen.R

/**
 * The Kotlin singleton class that stores the lambdas that are converted to [Composable]s.
 */
internal object LoginViewLabels {
  /**
   * Lambda expression to be called by `Button`
   */
  internal val loginButtonLabel: @Composable RowScope.() -> Unit =
      @Composable { Text(stringResource(R.string.profile_button_login)) }

  /**
   * Lambda expression to be called by `TextButton`
   */
  internal val forgotPasswordButtonLabel: @Composable RowScope.() -> Unit =
      @Composable { Text(stringResource(R.string.login_button_forgot_password)) }

  /**
   * Lambda expression showing the e-mail text
   */
  internal val emailLabel: @Composable () -> Unit =
      @Composable { Text(stringResource(R.string.common_email)) }
}
