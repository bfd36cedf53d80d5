/*
 * Defines the delete-account screen's two button labels as composable row content, each resolving
 * a localized string resource when composed.
 */
package com.ixvoza.missiongreen.presentation.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvoza.missiongreen.R

/**
 * The RowScope receiver lets this lambda fill any row-scoped content slot.
 */
private val deleteAccountButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.delete_account_button))
}

private val cancelOutlinedButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.common_cancel))
}
