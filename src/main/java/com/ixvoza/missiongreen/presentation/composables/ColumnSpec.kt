/*
 * Bundles a column's flex mode, content alignment, and a composable that renders each T value.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

data class ColumnSpec <T> (
    val flex: ColumnFlex,
    val contentAlignment: Alignment,
    val contentTemplate: @Composable (T) -> Unit
)
