/*
 * Composable label that shows the email string resource, wrapped in an object so a stored lambda
 * can forward to it.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R

@Suppress("TestFunctionName")
internal object EmailFieldLabel {
  @Composable
  fun invoke() {
    Text(text = stringResource(R.string.common_email))
  }
}
