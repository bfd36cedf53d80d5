/*
 * Renders a collapsible section of completed tasks under a toggle button. A saved boolean, false
 * at first, decides whether the task cards are composed, and the button flips it and swaps the
 * chevron icon. Each task becomes a MissionTaskCard whose detail and completion callbacks pass
 * that same task back to the caller's lambdas, so the section keeps no task state of its own.
 */
package com.ixvoza.missiongreen.presentation.composables.tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.composables.MissionTaskCard
import com.ixvoza.missiongreen.presentation.entities.TaskListItem

@Composable
fun DoneTasksSection(
    doneTasks: List<TaskListItem>,
    onTaskDetailClicked: (task: TaskListItem) -> Unit,
    onTaskCompleteClicked: (task: TaskListItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // rememberSaveable keeps the expanded flag across recomposition and saved instance state, so
    // the section starts collapsed and stays as the user left it.
    var showDoneTasks by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextButton(
            onClick = {
                showDoneTasks = !showDoneTasks
            }
        ) {
            Text(text = stringResource(id = R.string.tasks_done_title))
            Icon(
                painter = painterResource(
                    id = if (showDoneTasks) {
                        R.drawable.ic_chevron_up_24
                    } else {
                        R.drawable.ic_chevron_down_24
                    }
                ),
                contentDescription = null
            )
        }

        // While collapsed, neither the spacer nor any card is composed; an empty doneTasks list
        // shows only the spacer.
        if (showDoneTasks) {
            // This 12dp adds to each card's own 12dp top padding, so the first card sits 24dp
            // below the button.
            Spacer(modifier = Modifier.padding(top = 12.dp))

            // Cards appear in list order with no keys, and a null isCompleted shows as not
            // completed.
            doneTasks.forEach { task ->
                MissionTaskCard(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(horizontal = MGSpacings.padding_content_horizontal),
                    description = task.title,
                    imageUrl = task.imageUrl,
                    saving = task.co2Reduction,
                    completed = task.isCompleted == true,
                    doneCounter = task.doneCounter,
                    onTaskDetailClicked = { onTaskDetailClicked(task) },
                    onCompletedChanged = { onTaskCompleteClicked(task) }
                )
            }
        }
    }
}
