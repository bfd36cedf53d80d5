/*
 * Renders a section that shows a centered heading, then one titled horizontal row of task cards
 * for each category, then an optional recommendation block under its own title. Everything is
 * drawn from a single Tasks value and the composable keeps no state of its own. The three click
 * callbacks are passed straight through to the cards it builds. A null category list or a null
 * recommendation leaves that part out, so the heading can appear alone.
 */
package com.ixvoza.missiongreen.presentation.composables.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.MGColors
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.composables.RecommendationCard
import com.ixvoza.missiongreen.presentation.entities.TaskListItem
import com.ixvoza.missiongreen.presentation.entities.Tasks

/**
 * The caller's modifier is applied only to the outer Column; inner rows and cards get fresh
 * modifiers.
 */
@Composable
fun CategoriesSection(
    tasks: Tasks,
    onFavoriteToggleClicked: (TaskListItem) -> Unit,
    onTaskDetailClicked: (TaskListItem) -> Unit,
    onOpenRecommendation: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(MGColors.light_grey)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading is drawn unconditionally, even when there are no categories and no
        // recommendation.
        Text(
            stringResource(R.string.tasks_groups_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MGSpacings.padding_content_horizontal),
            style = MaterialTheme.typography.h4,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        // Each category gets a 32dp top gap. A category whose task list is empty still shows its
        // title above an empty row.
        tasks.categories?.forEach { category ->
            TaskCategory(
                modifier = Modifier.padding(top = 32.dp),
                title = category.name
            ) {
                LazyRow(
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Items are keyed by position, and each card hands its own TaskListItem to the
                    // favorite and detail callbacks.
                    items(category.tasks) { task ->
                        TaskCard(
                            taskListItem = task,
                            onFavoriteClicked = onFavoriteToggleClicked,
                            onCardClicked = onTaskDetailClicked
                        )
                    }
                }
            }
        }

        // The recommendation always comes after every category, with the same 32dp spacing as a
        // category.
        tasks.recommendation?.let { recommendation ->
            TaskCategory(
                modifier = Modifier.padding(top = 32.dp),
                title = stringResource(R.string.tasks_recommendation_title)
            ) {
                // Which String reaches onOpenRecommendation is decided inside RecommendationCard,
                // not here.
                RecommendationCard(
                    recommendation = recommendation,
                    onOpenRecommendation = onOpenRecommendation,
                    modifier = Modifier.padding(16.dp)
                )
            }
        }
    }
}
