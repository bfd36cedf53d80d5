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

/**
 * boldDividerIndex picks which divider is drawn black; with the default 2, that divider stands out
 * from the light grey ones.
 */
@Composable
fun RankingTable(
    entries: List<RankEntry>,
    modifier: Modifier = Modifier,
    boldDividerIndex: Int = 2
) {
    DataTable(
        items = entries,
        modifier = modifier,
        horizontalDivider = { index ->
            Divider(
                color = if (index == boldDividerIndex) Color.Black else Color.LightGray
            )
        },
        tableSpec = {
            column(ColumnFlex.WrapContent) { ComposableSingletonsRankingTableKt2.invoke(it) }
            column(ColumnFlex.WrapContent) { ComposableSingletonsRankingTableKt3.invoke(it) }
            column { ComposableSingletonsRankingTableKt4.invoke(it) }
            column { ComposableSingletonsRankingTableKt5.invoke(it) }
            column { ComposableSingletonsRankingTableKt6.invoke(it) }
            column(ColumnFlex.WrapContent) { RankingTableLambda7(it) }
            column(ColumnFlex.WrapContent) {
                // Decorative leaf icon with a fixed green tint, so it ignores the theme colour.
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
