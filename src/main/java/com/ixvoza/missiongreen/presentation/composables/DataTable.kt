/*
 * Lays out a generic table of composable cells with optional dividers between columns and rows,
 * plus a helper that transposes a list of equal-length lists. DataTable emits every cell column by
 * column and then the dividers, and hands that flat child list to TableMeasurables, which groups
 * it by the counts passed in. TableMeasurements then supplies column widths, row heights and
 * divider sizes. These sizes drive both the measuring of each child and its placement, found by
 * summing the sizes before it.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints

/**
 * Renders items as rows and the columns declared in tableSpec as columns, and always reports the
 * full maximum width of the incoming constraints once there is any child to lay out.
 */
@Composable
fun <T> DataTable(
    items: List<T>,
    modifier: Modifier = Modifier,
    verticalDivider: (@Composable (columnId: Int) -> Unit)? = null,
    horizontalDivider: (@Composable (rowId: Int) -> Unit)? = null,
    tableSpec: TableSpecScope<T>.() -> Unit,
) {
    // remember has no keys, so the spec lambda runs only in the first composition and later
    // changes to tableSpec leave the columns as they were.
    val tableSpecScope = remember { TableSpecScope<T>().apply(tableSpec) }

    Layout(
        content = {
            // Cells are emitted column by column, followed by the vertical and horizontal dividers.
            tableSpecScope.columns.forEach { column ->
                items.forEach { item ->
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = column.contentAlignment) {
                        // The Box fills the fixed cell size given at measure time, so the column's
                        // contentAlignment positions the template within column width by row
                        // height.
                        column.contentTemplate.invoke(item)
                    }
                }
            }
            if (verticalDivider != null) {
                // dropLast(1) keeps dividers between neighbours only: three columns give divider
                // indices 0 and 1, with none after the last column.
                tableSpecScope.columns.indices.toList().dropLast(1).forEach { columnIndex ->
                    Box(contentAlignment = Alignment.TopStart) {
                        verticalDivider.invoke(columnIndex)
                    }
                }
            }
            if (horizontalDivider != null) {
                items.indices.toList().dropLast(1).forEach { rowIndex ->
                    Box(contentAlignment = Alignment.TopStart) {
                        horizontalDivider.invoke(rowIndex)
                    }
                }
            }
        },
        modifier = modifier
    ) { nodeMeasurables, constraints ->
        if (nodeMeasurables.isEmpty()) {
            // With no children the table has zero height, yet it still takes the full maximum
            // width when columns exist but items is empty.
            return@Layout layout(if (tableSpecScope.columns.isEmpty()) 0 else constraints.maxWidth, 0) {}
        }

        // These counts must follow the emission order above (cells, then vertical, then horizontal
        // dividers) for the flat list to split into the right groups.
        val measurables = TableMeasurables(
            tableSpecScope.columns.size,
            items.size,
            if (verticalDivider == null) 0 else tableSpecScope.columns.size - 1,
            if (horizontalDivider == null) 0 else items.size - 1,
            nodeMeasurables
        )
        val measurements = TableMeasurements(constraints.maxWidth, tableSpecScope.columns, measurables)

        // Horizontal dividers are capped at the table width, cells are forced to exactly their
        // column width and row height, and vertical dividers are capped at the table height.
        val hDividerPlaceables = measurables.hDividers.map {
            it.measure(Constraints(maxWidth = constraints.maxWidth))
        }
        val columnPlaceables = measurables.columns.mapIndexed { columnIndex, column ->
            column.mapIndexed { rowIndex, cell ->
                cell.measure(
                    Constraints.fixed(measurements.columnWidths[columnIndex], measurements.rowHeights[rowIndex])
                )
            }
        }
        val vDividerPlaceables = measurables.vDividers.map {
            it.measure(Constraints(maxHeight = measurements.tableHeight))
        }

        layout(constraints.maxWidth, measurements.tableHeight) {
            columnPlaceables.forEachIndexed { columnIndex, column ->
                val vDividerIndex = if (verticalDivider == null) -1 else columnIndex
                // With column widths 100 and 80 and a 2-pixel vertical divider, column 1 starts at
                // 100 + 2 = 102.
                val x = measurements.columnWidths.take(columnIndex).sum() +
                    if (vDividerIndex >= 0) measurements.vDividerWidths.take(vDividerIndex).sum() else 0
                column.forEachIndexed { rowIndex, placeable ->
                    val hDividerIndex = if (horizontalDivider == null) -1 else rowIndex
                    // With row heights 40 and 30 and a 1-pixel horizontal divider, row 1 starts at
                    // 40 + 1 = 41, while row 0 skips the divider sum.
                    val y = measurements.rowHeights.take(rowIndex).sum() +
                        if (hDividerIndex > 0) measurements.hDividerHeights.take(hDividerIndex).sum() else 0
                    placeable.placeRelative(x, y)

                    // Each vertical divider is placed once, next to the first cell of its column.
                    if (vDividerPlaceables.isNotEmpty() && rowIndex == 0 &&
                        vDividerIndex in measurements.vDividerWidths.indices
                    ) {
                        vDividerPlaceables[vDividerIndex].placeRelative(
                            x + measurements.columnWidths[columnIndex],
                            0
                        )
                    }
                    // Each horizontal divider is placed once, below the row's cell in the first column.
                    if (hDividerPlaceables.isNotEmpty() && columnIndex == 0 &&
                        hDividerIndex in hDividerPlaceables.indices
                    ) {
                        // Placed at the left edge just under the row, so a row 0 of height 40 puts
                        // its divider at y = 40; the last row gets none because its index falls
                        // outside the divider list.
                        hDividerPlaceables[hDividerIndex].placeRelative(
                            0,
                            y + measurements.rowHeights[rowIndex]
                        )
                    }
                }
            }
        }
    }
}

/**
 * Transposes rows into columns, so [[1,2,3],[4,5,6]] becomes [[1,4],[2,5],[3,6]]. An empty outer
 * list or empty first inner list yields an empty result, and inner lists of differing length make
 * require throw IllegalArgumentException.
 */
internal fun <T> List<List<T>>.swapLists(): List<List<T>> {
    if (isEmpty()) return emptyList()
    if (first().isEmpty()) return emptyList()

    val targetSize = first().size
    require(all { it.size == targetSize }) { "All inner Lists must have the same size" }

    return first().indices.map { i ->
        indices.map { j ->
            get(j)[i]
        }
    }
}
