package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsProfileAccountSectionLoggedInKt {
  /**
   * Each lambda creates no new lambda per recomposition. It forwards to the matching numbered
   * object, and the RowScope receiver is passed through as this.
   */
  internal val lambda_1: @Composable() (RowScope.() -> Unit) = { ComposableSingletonsProfileAccountSectionLoggedInKt1.invoke(this) }

  internal val lambda_2: @Composable() (RowScope.() -> Unit) = { ComposableSingletonsProfileAccountSectionLoggedInKt2.invoke(this) }

  internal val lambda_3: @Composable() (() -> Unit) = { ComposableSingletonsProfileAccountSectionLoggedInKt3.invoke() }

  /**
   * lambda_3 and lambda_4 take no receiver, so callers must use them where a plain composable slot
   * is expected, not a RowScope content slot.
   */
  internal val lambda_4: @Composable() (() -> Unit) = { ComposableSingletonsProfileAccountSectionLoggedInKt4.invoke() }

  internal val lambda_5: @Composable() (RowScope.() -> Unit) = { ComposableSingletonsProfileAccountSectionLoggedInKt5.invoke(this) }
}
