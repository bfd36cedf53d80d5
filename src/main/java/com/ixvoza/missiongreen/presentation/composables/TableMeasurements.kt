/*
 * Computes table layout sizes once, in init, from intrinsic measurements. Wrap-content columns
 * take their widest cell, and fill-space columns share what is left after vertical dividers. Row
 * heights are then measured at those widths, and vertical dividers at the resulting table height,
 * so widths must be settled first.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.ui.layout.Measurable

internal class TableMeasurements(
    maxWidth: Int,
    columnSpecs: List<ColumnSpec<*>>,
    measurables: TableMeasurables
) {

    val columnWidths: MutableList<Int> = MutableList(columnSpecs.size) { 0 }
    val hDividerHeights: List<Int>
    val rowHeights: List<Int>
    val vDividerWidths: List<Int>

    val tableHeight: Int

    init {
        // precalculate row and columns sizes
        // calculate wrap content columns' widths
        columnSpecs.forEachIndexed { i, spec ->
            if (spec.flex == ColumnFlex.WrapContent) {
                // A column with no measurables gets width 0.
                columnWidths[i] = measurables.columns.getOrNull(i)
                    ?.maxOf { it.maxIntrinsicWidth(Int.MAX_VALUE) } ?: 0
            }
        }

        // rescale fill space columns
        val filledColumns = columnSpecs.filter { it.flex == ColumnFlex.FillSpace }
        if (filledColumns.isNotEmpty()) {
            val vDivWidths = measurables.vDividers.map { it.maxIntrinsicWidth(Int.MAX_VALUE) }
            val innerSpace = maxWidth - vDivWidths.sum()
            // is there any space left?
            val minUnoccupiedWidth = innerSpace - columnWidths.sum()
            // For example, with maxWidth 300, two dividers of 10 and wrap columns summing to 100,
            // two fill columns get (280 - 100) / 2 = 90 each.
            val minFillWidth = (minUnoccupiedWidth / filledColumns.count()).coerceAtLeast(0)
            if (minFillWidth > 0) {
                columnSpecs.forEachIndexed { i, spec ->
                    if (spec.flex == ColumnFlex.FillSpace) {
                        columnWidths[i] = minFillWidth
                    }
                }
            } else {
                // Columns wider than an even share are resized. For example, innerSpace 280 and
                // widths [300, 40, 0] give width 93, so [40, 0] fit and the first column becomes
                // 280 - 40 = 240.
                val width = innerSpace / columnWidths.size
                val widths = columnWidths.filter { it <= width }
                val elasticSize = (innerSpace - widths.sum()) / (columnWidths.size - widths.size)
                // pick columns that are not fit and rebalance sizes to fit
                for (i in columnWidths.indices) if (columnWidths[i] > width) {
                    columnWidths[i] = elasticSize
                }
            }
        }

        hDividerHeights = measurables.hDividers.map { it.maxIntrinsicHeight(maxWidth) }

        val selectColumn = { list: List<List<Measurable>> ->
            list.mapIndexed { i, col -> col.map { it.maxIntrinsicHeight(columnWidths[i]) } }
        }

        // Each list returned by swapLists is reduced to its largest height.
        rowHeights = selectColumn(measurables.columns).swapLists().map { it.maxOf { height -> height } }
        tableHeight = rowHeights.sum() + hDividerHeights.sum()

        // Measured last because it needs the full table height.
        vDividerWidths = measurables.vDividers.map { it.maxIntrinsicWidth(tableHeight) }
    }
}
