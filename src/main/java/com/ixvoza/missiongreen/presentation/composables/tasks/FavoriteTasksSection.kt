/*
 * Draws a titled column of favorite tasks and turns each item into a card that can be swiped from
 * end to start to reveal a delete action. The composable holds no state of its own. It reads the
 * list it is given and forwards detail, completion and delete events to the caller's callbacks,
 * each with the item that raised it. Any removal must happen upstream; the new list then
 * recomposes the column.
 */
package com.ixvoza.missiongreen.presentation.composables.tasks

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.MGColors
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.composables.MissionTaskCard
import com.ixvoza.missiongreen.presentation.entities.TaskListItem

import de.charlex.compose.RevealDirection
import de.charlex.compose.RevealSwipe

import timber.log.Timber

/**
 * The caller supplies both the data and every reaction to it; an empty list still shows the
 * heading, with no rows beneath it.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun FavoriteTasksSection(
    favoriteTasks: List<TaskListItem>,
    onTaskDetailClicked: (TaskListItem) -> Unit,
    onTaskCompleteClicked: (TaskListItem) -> Unit,
    onTaskDeleteClicked: (TaskListItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its constraints apply before the fixed 40 dp top and
    // bottom padding. animateContentSize then animates the column's height when rows are added or
    // removed between recompositions.
    Column(
        modifier
            .padding(horizontal = 0.dp, vertical = 40.dp)
            .animateContentSize()
    ) {
        // The centered bold heading uses the shared horizontal content spacing, plus 12 dp below
        // to separate it from the first card.
        Text(
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(bottom = 12.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.tasks_favorite_title),
            style = MaterialTheme.typography.h4,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        // Rows are emitted in list order. Only the end-to-start direction is enabled, so the
        // platinum background and the red delete icon appear on the end side. Tapping that
        // revealed area logs the title and passes the task to onTaskDeleteClicked. A null
        // isCompleted is shown as not completed, because only true passes the == true check.
        favoriteTasks.forEach { task ->

            RevealSwipe(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                onBackgroundEndClick = {
                    Timber.v("Delete CLICKED! - ${task.title}")
                    onTaskDeleteClicked(task)
                },
                directions = setOf(RevealDirection.EndToStart),
                backgroundCardEndColor = MGColors.platinum,
                hiddenContentEnd = {
                    Icon(
                        modifier = Modifier
                            .background(
                                color = MaterialTheme.colors.error,
                                shape = RoundedCornerShape(4.dp),
                            )
                            .clip(
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(horizontal = 20.dp)
                            .padding(12.dp),
                        painter = painterResource(id = R.drawable.ic_delete),
                        contentDescription = "delete",
                        tint = MGColors.platinum
                    )
                },
                content = {
                    MissionTaskCard(
                        modifier = Modifier,
                        description = task.title,
                        imageUrl = task.imageUrl,
                        saving = task.co2Reduction,
                        completed = task.isCompleted == true,
                        doneCounter = task.doneCounter,
                        onTaskDetailClicked = {
                            onTaskDetailClicked(task)
                        },
                        onCompletedChanged = {
                            onTaskCompleteClicked(task)
                        }
                    )
                }
            )
        }
    }
}
