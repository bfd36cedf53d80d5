/*
 * Lays out achievements as a grid with a fixed number of columns, and offers a placeholder grid
 * for loading. AchievementGrid splits the list into rows of columnCount items and hands each row
 * to AchievementRow, which gives every cell an equal weight. AchievementLoadingGrid draws a fixed
 * two-by-three block of circular shimmers in place of real badges.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.presentation.entities.Achievement

@Composable
fun AchievementGrid(
    modifier: Modifier = Modifier,
    achievements: List<Achievement>,
    columnCount: Int = 3,
    horizontalSpacer: Dp = 16.dp
) {
    // chunked leaves only the last row short: 7 items in 3 columns give rows of 3, 3 and 1. A
    // columnCount of zero or less makes chunked throw.
    val rows = achievements.chunked(columnCount)

    Column(modifier = modifier.fillMaxWidth()) {
        rows.forEachIndexed { i, row ->
            AchievementRow(
                items = row,
                columnCount = columnCount
            )
            // Spacers go only between rows, so three rows get two gaps of horizontalSpacer height.
            if (i < rows.lastIndex) {
                Spacer(modifier = Modifier.height(horizontalSpacer))
            }
        }
    }
}

@Composable
private fun AchievementRow(
    modifier: Modifier = Modifier,
    items: List<Achievement>,
    columnCount: Int
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
    ) {
        // Pad short rows with empty cells so every column keeps the same width
        repeat(columnCount) {  i ->
            if (i in items.indices) {
                AchievementBadge(
                    item = items[i],
                    modifier = Modifier.weight(1f)
                )
            } else {
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

@Composable
fun AchievementLoadingGrid(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Always two rows of three 75dp circles, spaced evenly rather than weighted, whatever
        // columnCount the real grid uses.
        repeat(2) {
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                repeat(3) {
                    // clip comes after size, so each shimmer is cut to a 75dp circle.
                    LoadingShimmer(
                        modifier = Modifier
                            .size(75.dp)
                            .clip(CircleShape)
                    )
                }
            }
        }
    }
}
