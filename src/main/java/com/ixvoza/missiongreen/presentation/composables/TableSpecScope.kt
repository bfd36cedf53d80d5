/*
 * Gathers column specs through a builder scope, one ColumnSpec per column call, kept in call
 * order.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

class TableSpecScope<T> {
    internal val columns = mutableListOf<ColumnSpec<T>>()

    /**
     * By default a column fills space and centers content at the start; content receives each row
     * item.
     */
    fun column(
        flex: ColumnFlex = ColumnFlex.FillSpace,
        contentAlignment: Alignment = Alignment.CenterStart,
        content: @Composable (item: T) -> Unit
    ) {
        columns.add(ColumnSpec(flex, contentAlignment, content))
    }
}
