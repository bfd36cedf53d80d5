/*
 * Splits a flat measurable list by index ranges into per-column cell groups and two divider lists.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.ui.layout.Measurable

// Measurables are laid out as: cells, then vertical dividers, then horizontal dividers.
internal class TableMeasurables(
    columnCount: Int,
    rowCount: Int,
    vDividerCount: Int,
    hDividerCount: Int,
    measurables: List<Measurable>
) {
    val cellMeasurables = measurables.subList(0, columnCount * rowCount)
    val columns = if (cellMeasurables.isNotEmpty()) {
        // Each chunk is one column. For example, 6 cells with 3 rows become [[0,1,2],[3,4,5]]. The
        // empty check stops chunked(0) from throwing.
        cellMeasurables.chunked(rowCount)
    } else {
        emptyList()
    }
    val vDividers = measurables.subList(
        columnCount * rowCount,
        columnCount * rowCount + 0.coerceAtLeast(vDividerCount)
    )
    val hDividers = measurables.subList(
        columnCount * rowCount + 0.coerceAtLeast(vDividerCount),
        columnCount * rowCount + 0.coerceAtLeast(vDividerCount) + 0.coerceAtLeast(hDividerCount)
    )
}
