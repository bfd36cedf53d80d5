/*
 * Renders the detail screen for one task. TaskDetailView layers a scrollable content column under
 * a translucent top bar. TaskDetailContentView stacks the image, category, title, CO2 text, done
 * button, favorite toggle and description, plus a link row when the task has one. Every user
 * action is passed up through a callback, and the views keep no state of their own except the
 * scroll position. The preview renders the screen with a fixed sample task.
 */
package com.ixvoza.missiongreen.presentation.tasks.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.AutoLinkText
import com.ixvoza.missiongreen.presentation.composables.FavoriteTaskToggleButton
import com.ixvoza.missiongreen.presentation.composables.HyperLinkText
import com.ixvoza.missiongreen.presentation.composables.MGButton
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.composables.NetworkImage
import com.ixvoza.missiongreen.presentation.composables.TranslucentTopBar
import com.ixvoza.missiongreen.presentation.entities.Task

@Composable
fun TaskDetailView(
    task: Task,
    onCloseButtonSelected: () -> Unit,
    onMarkTaskAsDoneClicked: () -> Unit,
    onFavoriteToggleClicked: () -> Unit,
    onTaskLinkClicked: () -> Unit
) {
    // Box draws its children in declaration order, so the top bar, declared after the content,
    // sits on top of it and stays fixed while the content scrolls. Because the Box fills the
    // width, its minimum width equals its maximum. propagateMinConstraints then forces both
    // children to full width.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
        propagateMinConstraints = true
    ) {
        TaskDetailContentView(
            task = task,
            onMarkTaskAsDoneClicked = onMarkTaskAsDoneClicked,
            onFavoriteToggleClicked = onFavoriteToggleClicked,
            onTaskLinkClicked = onTaskLinkClicked
        )
        TranslucentTopBar(
            onCloseButtonSelected = onCloseButtonSelected
        )
    }
}

@Composable
fun TaskDetailContentView(
    task: Task,
    onMarkTaskAsDoneClicked: () -> Unit,
    onFavoriteToggleClicked: () -> Unit,
    onTaskLinkClicked: () -> Unit
) {
    // rememberScrollState keeps the scroll offset across recompositions, so the list does not jump
    // back to the top when the task changes, for example after a favorite toggle.
    val scrollState = rememberScrollState()

    // verticalScroll gives the column unbounded height, so a child here must not ask to fill the
    // maximum height.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A fixed height of 345 dp with Crop scaling fills the full width and trims whatever
        // overflows, so images of any aspect ratio keep the header the same size. A null
        // contentDescription marks the image as decorative for accessibility services.
        NetworkImage(
            url = task.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(345.dp),
            contentScale = ContentScale.Crop
        )

        Text(
            text = task.category,
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = 30.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = task.title,
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = MGSpacings.padding_content_vertical)
                .fillMaxWidth(),
            style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Bold)
        )
        Text(
            text = task.co2Reduction,
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = 12.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colors.primary
        )
        // The button only reports the click through onMarkTaskAsDoneClicked. Changing the task's
        // done state is left to the caller.
        MGButton(
            title = stringResource(R.string.task_details_button_taskDone),
            null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .height(40.dp),
            onClick = onMarkTaskAsDoneClicked
        )
        FavoriteTaskToggleButton(task = task, onFavoriteToggleClicked = onFavoriteToggleClicked)
        AutoLinkText(
            task.description,
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = 40.dp)
                .fillMaxWidth()
        )

        // takeIf yields the task only when both the link label and the link URL are set. Otherwise
        // the whole block, spacer included, is skipped. For example, a label with a null URL shows
        // nothing. The `as String` casts below depend on this check, because the non-null test
        // inside the takeIf lambda does not smart-cast the properties in the run block.
        task.takeIf { it.linkLabel != null && it.linkUrl != null }?.run {
            Spacer(modifier = Modifier.height(16.dp))
            HyperLinkText(
                text = linkLabel as String,
                url = linkUrl as String,
                modifier = Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
                    .padding(top = 12.dp),
                onTextClicked = onTaskLinkClicked
            )
        }
        // The trailing 48 dp spacer lets the last item scroll clear of the bottom edge of the
        // screen.
        Spacer(modifier = Modifier.height(48.dp))
    }
}

@Preview
@Composable
fun TaskDetailViewPreview() {
    // Both link fields are non-null here, so the preview includes the optional link row.
    TaskDetailView(
        task = Task(
            id = "taskId",
            missionId = "missionId",
            title = "TaskTitle",
            category = "category",
            co2Reduction = "range",
            optionsType = "This is a preview task",
            description = "This task saves a looooot of co2. Believe it or not.",
            imageUrl = "",
            doneCounter = 1,
            options = null,
            isFavorite = false,
            isDone = false,
            linkLabel = "MORE_INFO_TEXT",
            linkUrl = "MORE_INFO_URL"
        ),
        onCloseButtonSelected = {},
        onMarkTaskAsDoneClicked = {},
        onFavoriteToggleClicked = {},
        onTaskLinkClicked = {},
    )
}
