/*
 * Checks TotalRankingTable's paging against a list held in Compose state that changes after the
 * first composition. The list starts empty, then gains ten rows, is paged forward, and shrinks to
 * four.
 */
package com.ixvoza.missiongreen.impact

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.presentation.composables.TotalRankingTable
import com.ixvoza.missiongreen.presentation.entities.Co2Saver
import org.junit.Rule
import org.junit.Test

/** The ranking table's paging, as its list arrives late and later shrinks. */
class RankingTableTest : AppTest() {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theTableFollowsAListThatLoadsLateAndThenShrinks() {
        // Held in snapshot state, so each assignment below recomposes the table the way
        // late-arriving data would.
        var savers by mutableStateOf(emptyList<Co2Saver>())
        compose.setContent { TotalRankingTable(savers) }
        // Ten savers with CO2 values from 19.0 down to 10.0; the first page must show Saver 3.
        savers = (1..10).map { Co2Saver(it, "Saver $it", 20.0 - it, 1, false) }
        compose.onNodeWithText("Saver 3").assertExists()
        compose.onAllNodes(hasClickAction())[1].assertIsEnabled().performClick() // plus
        // After one step forward, Saver 8 must be visible.
        compose.onNodeWithText("Saver 8").assertExists()
        // Shrinking to four rows after paging forward; the table must still show rows of the
        // shorter list, so Saver 3 is expected again.
        savers = savers.take(4)
        compose.onNodeWithText("Saver 3").assertExists()
    }
}
