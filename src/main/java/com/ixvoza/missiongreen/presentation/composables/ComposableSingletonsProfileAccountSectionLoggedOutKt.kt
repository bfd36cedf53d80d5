package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsProfileAccountSectionLoggedOutKt {
  /**
   * Both lambdas keep the RowScope receiver, so they plug directly into Button and OutlinedButton
   * content slots.
   */
  internal val lambda_1: @Composable() (RowScope.() -> Unit) = { ComposableSingletonsProfileAccountSectionLoggedOutKt1.invoke(this) }

  internal val lambda_2: @Composable() (RowScope.() -> Unit) = { ComposableSingletonsProfileAccountSectionLoggedOutKt2.invoke(this) }
}
