/*
 * Lays out a list of RankEntry rows with DataTable as seven columns: rank, name, a gap, tasks,
 * another gap, savings and a leaf icon. The caller picks one divider index to draw black; every
 * other divider is light grey.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

@Composable
fun RankingTable(
    entries: List<RankEntry>,
    modifier: Modifier = Modifier,
    boldDividerIndex: Int = 2
) {
    // DataTable passes each divider its index. With the default boldDividerIndex of 2, only the
    // divider given index 2 is black.
    DataTable(
        items = entries,
        modifier = modifier,
        horizontalDivider = { index ->
            Divider(
                color = if (index == boldDividerIndex) Color.Black else Color.LightGray
            )
        },
        tableSpec = {
            column(ColumnFlex.WrapContent) { RankingRankCell.invoke(it) }
            column(ColumnFlex.WrapContent) { RankingNameCell.invoke(it) }
            column { RankingGapAfterNameCell.invoke(it) }
            column { RankingTasksCell.invoke(it) }
            column { RankingGapAfterTasksCell.invoke(it) }
            column(ColumnFlex.WrapContent) { RankingSavingsCell(it) }
            column(ColumnFlex.WrapContent) {
                // The icon does not depend on the entry, so every row shows the same 16dp green
                // leaf.
                Icon(
                    painter = painterResource(R.drawable.ic_leaf_solid),
                    contentDescription = "Achievement",
                    tint = Color(0xFF00E676),
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    )
}
