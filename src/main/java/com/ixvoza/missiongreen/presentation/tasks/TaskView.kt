/*
 * Builds the scrollable tasks screen: an image header with a profile action, a centred headline
 * and intro text, then a grey panel with favourite tasks, done tasks and categories. The
 * composable keeps no task state of its own. It reads the given Tasks snapshot and passes each
 * callback to the sections that raise it, so any list change must come from the caller recomposing
 * with a new Tasks. Favourites cross-fade between an info section and the task list when their
 * emptiness changes, and done tasks animate in and out depending on whether the list is null.
 */
package com.ixvoza.missiongreen.presentation.tasks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.ImageHeader
import com.ixvoza.missiongreen.presentation.composables.InfoSection
import com.ixvoza.missiongreen.presentation.composables.MGColors
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.composables.tasks.CategoriesSection
import com.ixvoza.missiongreen.presentation.composables.tasks.DoneTasksSection
import com.ixvoza.missiongreen.presentation.composables.tasks.FavoriteTasksSection
import com.ixvoza.missiongreen.presentation.entities.TaskListItem
import com.ixvoza.missiongreen.presentation.entities.Tasks

/**
 * Callbacks are not wrapped or filtered here, and not every section receives every callback: only
 * favourites get the delete callback, and only categories get the favourite toggle and
 * recommendation callbacks.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun TasksView(
    tasks: Tasks,
    isUserLoggedIn: Boolean?,
    onOpenProfile: () -> Unit,
    onTaskDetailClicked: (TaskListItem) -> Unit,
    onTaskFinishedChanged: (TaskListItem) -> Unit,
    onTaskDeleteClicked: (TaskListItem) -> Unit,
    onFavoriteToggleClicked: (TaskListItem) -> Unit,
    onOpenRecommendation: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole screen, header included, scrolls as one column, and rememberScrollState keeps the
    // scroll position across recompositions.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        ImageHeader(
            R.drawable.background_tasks,
            stringResource(R.string.tasks_main_title),
            onOpenProfile = onOpenProfile
        )

        // The top padding is applied before fillMaxWidth, so the centred headline sits 32dp below
        // the header and is centred across the full width.
        Text(
            text = stringResource(R.string.tasks_headline_top),
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Bold)
        )

        // The chained paddings add up: horizontal content padding on both sides, vertical content
        // padding on top, and 24dp below before the grey panel starts.
        Text(
            text = stringResource(R.string.tasks_text_top),
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = MGSpacings.padding_content_vertical, bottom = 24.dp)
        )

        // The light grey background spans the full width behind all three task sections.
        Column(
            modifier = Modifier
                .background(MGColors.light_grey)
                .fillMaxWidth()
        ) {
            // Favourite Tasks

            Crossfade(targetState = tasks.favoriteTasks.isNullOrEmpty()) { showEmptyState ->
                if (showEmptyState) {
                        // Only a definite false passes onOpenProfile, so the login button is
                        // hidden both when the user is logged in and when isUserLoggedIn is null.
                        // The same login text is shown in every case.
                        InfoSection(
                            headline = stringResource(R.string.tasks_favorite_title),
                            infoText = stringResource(R.string.task_login_text),
                            icon = R.drawable.ic_heart_outline_24,
                            iconColor = MGColors.mid_grey,
                            onLoginButton = if (isUserLoggedIn == false) onOpenProfile else null
                        )
                } else {
                    // An empty list shows the info section instead. While this branch fades out,
                    // favoriteTasks may already be null, so it then shows no cards.
                    FavoriteTasksSection(
                        tasks.favoriteTasks.orEmpty(),
                        onTaskDetailClicked,
                        onTaskFinishedChanged,
                        onTaskDeleteClicked
                    )
                }
            }

            // The done section is shown only while doneTasks is non-null; while it animates out,
            // doneTasks is already null, so it then shows no cards. An empty list still shows the
            // section.
            AnimatedVisibility(visible = tasks.doneTasks != null) {
                // Done tasks receive no delete callback, so their cards can only open details or
                // toggle the finished state.
                DoneTasksSection(
                    tasks.doneTasks.orEmpty(),
                    onTaskDetailClicked,
                    onTaskFinishedChanged
                )
            }

            // Categories receive the whole Tasks object rather than a single list.
            CategoriesSection(
                tasks,
                onFavoriteToggleClicked,
                onTaskDetailClicked,
                onOpenRecommendation = onOpenRecommendation
            )
        }

    }
}
