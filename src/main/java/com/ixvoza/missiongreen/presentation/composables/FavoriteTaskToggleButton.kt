/*
 * Shows a full-width secondary button that reflects a task's favorite state by switching its label
 * and heart icon. Clicks go straight to the caller's callback, and the button changes no state
 * itself, so what it shows follows only the task it is given.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixvoza.missiongreen.presentation.entities.Task
import com.ixvoza.missiongreen.R

@Composable
fun FavoriteTaskToggleButton(
    task: Task,
    onFavoriteToggleClicked: () -> Unit,
) {

    MGButton(
        title = if (task.isFavorite == true) {
            stringResource(R.string.task_details_button_removeTask)
        } else {
            stringResource(R.string.task_details_button_saveTask)
        },
        icon = if (task.isFavorite == true) {
            R.drawable.ic_heart_filled_24
        } else {
            R.drawable.ic_heart_outline_24
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MGSpacings.padding_content_horizontal)
            .padding(top = MGSpacings.padding_content_vertical)
            .height(40.dp),
        style = MgButtonStyle.Secondary,
        onClick = onFavoriteToggleClicked
    )
}
