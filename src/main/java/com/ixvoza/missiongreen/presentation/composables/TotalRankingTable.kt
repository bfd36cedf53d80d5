/*
 * Renders a paged CO2-saving ranking: a centered title and subtitle, a table of the first N
 * savers, and optional minus and plus buttons that change N. TotalRankingTable works out the
 * starting count and holds the visible count in saveable state. TotalRankingControls changes that
 * count through a callback, and TotalRankingBody turns it into rows, appending the current user's
 * entry when it falls past the visible rows. The table's count and the controls' own copy are both
 * keyed on the list's size, so they reset together when the list grows or shrinks.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.entities.Co2Saver

/// Shows the top savers of the ranking; if the current user is outside the visible range,
/// their entry is appended below a divider. The optional controls page through more entries.


private const val RANKING_NO_DIVIDER = -1
/**
 * Subtracting this from the visible count gives the index of the last top row, which the appended
 * user row follows.
 */
private const val RANKING_USER_DIVIDER_OFFSET = 1

/**
 * minIndicesToShow is the smallest count the minus button returns to, and indicesPerPage is the
 * step of each button press.
 */
@Composable
fun TotalRankingTable(
    topCo2Savers: List<Co2Saver>,
    modifier: Modifier = Modifier,
    minIndicesToShow: Int = 3,
    indicesPerPage: Int = 5,
    showControls: Boolean = true,
) {
    // Clamped to the list's size so the body's subList never runs past the end: 2 savers with
    // minIndicesToShow 3 gives 2, and an empty list gives 0.
    val startingMaxIndex =
        if (topCo2Savers.size < minIndicesToShow)
            topCo2Savers.size
        else
            minIndicesToShow
    // The value survives recreation, and starts again from startingMaxIndex when the list's size
    // changes, so a list that loads late or shrinks stays within bounds.
    val currentMaxIndex = rememberSaveable(topCo2Savers.size) { mutableStateOf(startingMaxIndex) }

    Column(modifier.animateContentSize()) {
        TotalRankingTableHeader()

        TotalRankingBody(topCo2Savers, currentMaxIndex.value)

        Spacer(modifier = Modifier.height(10.dp))

        // The controls get startingMaxIndex rather than the raw minIndicesToShow, so their lower
        // bound matches the clamped start.
        if (showControls)
            TotalRankingControls(
                topCo2Savers,
                minIndicesToShow = startingMaxIndex,
                onCurrentMaxIndexChanged = { currentMaxIndex.value = it },
                indicesPerPage
            )
    }
}

@Composable
private fun TotalRankingTableHeader() {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.impact_ranking_title),
        style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Bold),
        textAlign = TextAlign.Center
    )
    Text(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .fillMaxWidth(),
        text = stringResource(R.string.impact_ranking_subtitle),
        textAlign = TextAlign.Center
    )
}

@Composable
private fun TotalRankingBody(
    list: List<Co2Saver>,
    currentMaxIndex: Int,
) {
    // indexOf gives -1 when no entry has me set, which makes both checks below treat the user as
    // inside the visible range.
    val userCo2Saver = list.firstOrNull { it.me == true }
    val userIndex = list.indexOf(userCo2Saver)
    // With the preview's 14 savers, the user at index 13 and 3 rows visible, this shows rows 0 to
    // 2 plus the user entry, 4 rows in all.
    val listToShow = if (userCo2Saver == null || userIndex < currentMaxIndex) {
        list.subList(0, currentMaxIndex)
    } else {
        list.subList(0, currentMaxIndex) + userCo2Saver
    }
    // Mirrors the check above. In the preview case 3 > 13 is false, so the divider index is 3 - 1
    // = 2, the last top row. When userIndex equals currentMaxIndex, both checks still agree: the
    // user is appended and a divider is set.
    val userDividerIndex = if (currentMaxIndex > userIndex) {
        // user is inside visible range or not in the list
        RANKING_NO_DIVIDER
    } else {
        currentMaxIndex - RANKING_USER_DIVIDER_OFFSET
    }
    // Only the fields RankEntry takes are copied, and saving is converted to Float here.
    val rankEntries = listToShow
        .map {
            RankEntry(
                rank = it.rank,
                name = it.name,
                tasks = it.totalTasks,
                savings = it.saving.toFloat()
            )
        }

    RankingTable(
        rankEntries,
        Modifier.fillMaxWidth(),
        userDividerIndex
    )
}

@Composable
private fun TotalRankingControls(
    list: List<Co2Saver>,
    minIndicesToShow: Int,
    onCurrentMaxIndexChanged: (Int) -> Unit,
    indicesPerPage: Int,
) {
    // The controls keep their own copy of the visible count and report each change through
    // onCurrentMaxIndexChanged. Both copies start at the same value, and again when the list's
    // size changes, which keeps them in step.
    var maxIndexShown: Int by rememberSaveable(list.size) { mutableStateOf(minIndicesToShow) }
    // The enabled flags are derived here for each list size and recomputed after every click, so
    // they follow maxIndexShown.
    var minusButtonEnabled: Boolean by rememberSaveable(list.size) { mutableStateOf(maxIndexShown > minIndicesToShow) }
    var plusButtonEnabled: Boolean by rememberSaveable(list.size) { mutableStateOf(maxIndexShown < list.size) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        // Minus steps back by indicesPerPage but never below the minimum. With 14 savers, a
        // minimum of 3 and a step of 5, it goes 14, 9, 4, 3.
        IconButton(
            enabled = minusButtonEnabled,
            onClick = {
                val nextValue = maxIndexShown - indicesPerPage
                maxIndexShown = if (nextValue < minIndicesToShow) {
                    minIndicesToShow
                } else {
                    nextValue
                }
                onCurrentMaxIndexChanged(maxIndexShown)
                minusButtonEnabled = maxIndexShown > minIndicesToShow
                plusButtonEnabled = maxIndexShown < list.size
            }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_minus_24),
                contentDescription = null,
                tint = if (minusButtonEnabled) MGColors.mission_green else MGColors.dark_grey
            )
        }

        // Plus steps forward by indicesPerPage, capped at the list's size: 3, 8, 13, 14. Both
        // flags are recomputed after the callback, so the buttons' enabled states and tints follow
        // the new count.
        IconButton(
            enabled = plusButtonEnabled,
            onClick = {
                maxIndexShown =
                    if (maxIndexShown + indicesPerPage > list.size) {
                        list.size
                    } else {
                        maxIndexShown + indicesPerPage
                    }
                onCurrentMaxIndexChanged(maxIndexShown)
                minusButtonEnabled = maxIndexShown > minIndicesToShow
                plusButtonEnabled = maxIndexShown < list.size
            }
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_plus_24),
                contentDescription = null,
                tint = if (plusButtonEnabled) MGColors.mission_green else MGColors.dark_grey
            )
        }
    }
}

@Preview
@Composable
fun TotalRankingTablePreview() {
    // Builds 14 entries with only the last marked as the user, so at the default count of 3 the
    // user row is appended after the top rows with a divider.
    val list = ArrayList<Co2Saver>()
    for (i in 1..14) {
        if (i != 14)
            list.add(Co2Saver(i, "OTHER USER", 23.0, 1, false))
        else
            list.add(Co2Saver(14, "ME", 23.0, 1, true))
    }
    TotalRankingTable(list)
}
