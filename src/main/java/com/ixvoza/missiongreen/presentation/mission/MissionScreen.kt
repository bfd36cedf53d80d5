/*
 * Renders the mission detail screen by observing the view model's mission state and choosing
 * between a loaded layout, an error screen and a shimmer placeholder. On success, MissionData
 * stacks an overview, a task list, a ranking table and a more-content section inside one
 * vertically scrolling column. The view-model callbacks are passed down unchanged, so every user
 * action goes back to MissionViewModel. Side effects run in launched effects: the mission-ended
 * check and messaging-token setup, plus screen and error analytics events. The loading layout
 * keeps the loaded layout's section order, so the page keeps a similar shape when data arrives.
 */
package com.ixvoza.missiongreen.presentation.mission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.analytics.DataKeys
import com.ixvoza.missiongreen.data.analytics.ErrorType
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.data.analytics.Reveal
import com.ixvoza.missiongreen.presentation.composables.CallToActionCard
import com.ixvoza.missiongreen.presentation.composables.CorporateLinkCard
import com.ixvoza.missiongreen.presentation.composables.ErrorScreen
import com.ixvoza.missiongreen.presentation.composables.ExpandableText
import com.ixvoza.missiongreen.presentation.composables.ImageHeader
import com.ixvoza.missiongreen.presentation.composables.LaunchEffectOnce
import com.ixvoza.missiongreen.presentation.composables.LaunchedTrackingEffect
import com.ixvoza.missiongreen.presentation.composables.LoadingHeader
import com.ixvoza.missiongreen.presentation.composables.LoadingShimmer
import com.ixvoza.missiongreen.presentation.composables.MGButton
import com.ixvoza.missiongreen.presentation.composables.MGColors
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.composables.MissionLoadingTaskCard
import com.ixvoza.missiongreen.presentation.composables.MissionTaskCard
import com.ixvoza.missiongreen.presentation.composables.RankEntry
import com.ixvoza.missiongreen.presentation.composables.RankingTable
import com.ixvoza.missiongreen.presentation.composables.SubtitledProgress
import com.ixvoza.missiongreen.presentation.composables.SubtitledValueCard
import com.ixvoza.missiongreen.presentation.entities.Mission
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.DateFormat
import com.ixvoza.missiongreen.util.launchCustomTab
import org.koin.androidx.compose.getViewModel

/**
 * Entry composable for the mission screen; the view model is resolved through Koin and its mission
 * LiveData drives everything below.
 */
@ExperimentalComposeUiApi
@Composable
fun MissionScreen() {
    val viewModel: MissionViewModel = getViewModel()

    // observeAsState without an initial value yields null until the LiveData first emits, and the
    // let then composes nothing, so the screen stays blank rather than showing the loading layout.
    val missionState by viewModel.missionModel.observeAsState()
    missionState?.let { dataState ->
        when (dataState) {
            is DataState.Success -> {
                val mission = dataState.data

                // Arguments are positional and must follow MissionData's parameter order: profile,
                // more tasks, invite friends, task detail, task finished, reveal information.
                MissionData(
                    mission,
                    viewModel::onProfileSelected,
                    viewModel::onMoreTasksSelected,
                    viewModel::onInviteFriendsSelected,
                    viewModel::onTaskSelected,
                    viewModel::onTaskFinished,
                    {
                        // Tapping to reveal the mission description builds a reveal event and
                        // sends it through trackAction, the same path the error event uses, not
                        // trackEvent.
                        val event = Events.CommonEvents.revealInformation(
                            Reveal.REVEAL_MISSION_DESC
                        )
                        viewModel.trackAction(event)
                    }
                )

                // The mission-ended check receives the mission value captured when this effect
                // starts, followed by the messaging token setup.
                LaunchEffectOnce {
                    viewModel.checkMissionEnded(mission)
                    viewModel.setFirebaseMessagingToken()
                }

                // Screen analytics carry the mission title and id under their DataKeys; the map
                // and event are rebuilt on each recomposition and the event is handed to
                // LaunchedTrackingEffect.
                val params = hashMapOf(
                    DataKeys.MISSION_NAME.key to mission.title,
                    DataKeys.MISSION_ID.key to mission.id
                )
                val bigDataScreenTrackEvent = Events.Screens.trackScreen(
                    ScreenName.MISSION_SCREEN,
                    additionalInfo = params
                )
                // Screen views go through trackEvent, while the reveal and error events below use
                // trackAction.
                LaunchedTrackingEffect(bigDataScreenTrackEvent) {
                    viewModel.trackEvent(it)
                }
            }
            is DataState.Error -> {
                // Retry only calls reloadMission; the screen changes only when the observed
                // mission state changes.
                ErrorScreen({
                    viewModel.reloadMission()
                })
                // The error event is tagged as TECHNICAL and carries the exception held by the
                // Error state.
                LaunchedTrackingEffect(
                    Events.ErrorEvents.errorEvent(
                        origin = ScreenName.MISSION_SCREEN,
                        throwable = dataState.exception,
                        errorType = ErrorType.TECHNICAL
                    )
                ) {
                    viewModel.trackAction(it)
                }
            }
            else -> MissionLoading(viewModel::onProfileSelected, viewModel::onMoreTasksSelected)
        }
    }
}

/**
 * Placeholder version of MissionData, with the same section order and backgrounds, filled with
 * shimmer bars and a spinner instead of mission data.
 */
@Composable
private fun MissionLoading(
    onOpenProfileSelected: () -> Unit,
    onMoreTasksSelected: () -> Unit
) {
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // Uses the same mission_header_image_height dimension as ImageHeader in MissionData, so
        // the header height does not jump when data arrives.
        LoadingHeader(
            onOpenProfileSelected,
            dimensionResource(R.dimen.mission_header_image_height)
        )
        // Mission description
        Column(
            modifier = Modifier
                .padding(horizontal = 72.dp)
                .padding(top = 52.dp, bottom = 120.dp)
        ) {
            // Two 20.dp shimmer bars separated by 8.dp stand in for the mission overview text.
            LoadingShimmer(modifier = Modifier
                .fillMaxWidth()
                .height(20.dp))
            Spacer(modifier = Modifier.height(8.dp))
            LoadingShimmer(modifier = Modifier
                .fillMaxWidth()
                .height(20.dp))
        }
        // Tasks
        Column(
            modifier = Modifier
                .background(MGColors.light_grey)
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(bottom = 32.dp)
        ) {
            // Density converts the h4 line height from sp to dp, so this shimmer bar matches the
            // height of the real h4 tasks title.
            val density = LocalDensity.current
            LoadingShimmer(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .padding(top = 42.dp, bottom = 32.dp)
                .height(with(density) { MaterialTheme.typography.h4.lineHeight.toDp() }))
            // Three placeholder cards with fixed 12.dp gaps; the loaded list spaces its cards with
            // the list_views_spacing dimension instead.
            MissionLoadingTaskCard()
            Spacer(modifier = Modifier.height(12.dp))
            MissionLoadingTaskCard()
            Spacer(modifier = Modifier.height(12.dp))
            MissionLoadingTaskCard()
        }
        Column(
            modifier = Modifier.padding(vertical = 32.dp, horizontal = MGSpacings.padding_content_horizontal),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The ranking title needs no mission data, so it is shown as real text, with a 60.dp
            // spinner holding the table's place.
            Text(
                text = stringResource(R.string.mission_ranking_title),
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4
            )
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(top = 72.dp, bottom = 135.dp)
                    .size(60.dp),
                color = MGColors.platinum
            )
        }
        // More tasks
        Box(
            modifier = Modifier
                .background(MGColors.light_grey)
                .padding(horizontal = MGSpacings.padding_content_horizontal, vertical = MGSpacings.padding_content_horizontal)
        ) {
            // The more-tasks card is identical to the loaded one and stays clickable while
            // loading.
            CallToActionCard(
                title = stringResource(id = R.string.mission_detail_taskLink_header),
                description = stringResource(id = R.string.mission_detail_taskLink_text),
                ctaTitle = stringResource(id = R.string.mission_detail_taskLink_button),
                onClick = onMoreTasksSelected,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}


/**
 * Loaded layout: one scrolling column of header, overview, tasks, ranking and more content, with
 * each callback forwarded to the section that uses it.
 */
@ExperimentalComposeUiApi
@Composable
private fun MissionData(
    mission: Mission,
    onProfileSelected: () -> Unit,
    onMoreTasksSelected: () -> Unit,
    onInviteFriendsClicked: () -> Unit,
    onTaskDetailClicked: (String) -> Unit,
    onTaskFinishedChanged: (String, Boolean) -> Unit,
    onRevealInformation: () -> Unit
) {
    // The context is read during composition because the URL lambda below runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // The header's date line comes from DateFormat.missionDate over the mission's start and
        // end dates.
        ImageHeader(
            mission.imageUrl,
            stringResource(R.string.mission_detail_header),
            DateFormat.missionDate(mission.startDate, mission.endDate),
            onProfileSelected,
            dimensionResource(R.dimen.mission_header_image_height)
        )

        SectionMissionOverview(
            mission = mission,
            modifier = Modifier.padding(horizontal = MGSpacings.padding_content_horizontal),
            onRevealInformation = onRevealInformation
        )

        SectionMissionTasks(
            mission = mission,
            onTaskDetailClicked = onTaskDetailClicked,
            onInviteFriendsClicked = onInviteFriendsClicked,
            modifier = Modifier
                .background(MGColors.light_grey)
                .padding(MGSpacings.padding_content),
            onTaskFinishedChanged = onTaskFinishedChanged
        )

        SectionMissionRankingTable(
            mission = mission,
            modifier = Modifier.padding(MGSpacings.padding_content)
        )

        // URLs from the more-content section open through the context's launchCustomTab extension.
        SectionMissionMoreContent(
            onMoreTasksSelected,
            mission,
            { url -> context.launchCustomTab(url) },
            modifier = Modifier
                .background(MGColors.light_grey)
                .padding(MGSpacings.padding_content)
        )
    }
}

/**
 * Title, CO2 progress, personal-impact and days-left cards, and the expandable description.
 */
@Composable
private fun SectionMissionOverview(
    mission: Mission,
    modifier: Modifier = Modifier,
    onRevealInformation: () -> Unit
) {
    Column(modifier = modifier) {
        Text(
            text = mission.title,
            style = MaterialTheme.typography.h2.copy(
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier
                .padding(vertical = 32.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )

        val co2Savings = mission.co2Savings
        // The progress fraction is current divided by goal as floats; for example, 250 of a 1000
        // goal gives 0.25.
        SubtitledProgress(
            lightText = stringResource(R.string.mission_detail_participants, co2Savings.participants),
            boldText = stringResource(R.string.mission_detail_progress, co2Savings.current, co2Savings.goal),
            progress = co2Savings.current.toFloat() / co2Savings.goal.toFloat(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
        )

        Row(
            modifier = Modifier.padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Personal impact is the saving of the first top saver whose me flag equals true; a
            // null flag counts as false, and if the user is not in topCo2Savers the card shows
            // 0.0.
            SubtitledValueCard(
                valueText = stringResource(R.string.mission_my_impact_value, mission.topCo2Savers.find { ranker -> ranker.me == true }?.saving ?: 0.0),
                subtitle = stringResource(R.string.mission_my_impact),
                modifier = Modifier.weight(1f),
                backgroundColor = MGColors.light_grey
            )
            // An 8.dp horizontal gap separates the two cards; both use weight 1f, so they split
            // the remaining row width equally.
            Spacer(modifier = Modifier.size(
                width = 8.dp,
                height = 0.dp
            ))

            // runtimeDays returns a pair, and days left are second minus first, clamped at zero;
            // for example (12, 30) gives 18, while (35, 30) gives -5, which is shown as 0.
            with(DateFormat.runtimeDays(mission.startDate, mission.endDate)) {
                val daysLeftValue = maxOf(0, second - first)
                SubtitledValueCard(
                    valueText = stringResource(
                        R.string.mission_days_left_value,
                        daysLeftValue
                    ),
                    subtitle = stringResource(R.string.mission_days_left),
                    modifier = Modifier.weight(1f),
                    backgroundColor = MGColors.light_grey
                )
            }
        }

        // The plain description is wrapped in an AnnotatedString with no added styling, because
        // ExpandableText takes annotated text.
        val descriptionText = AnnotatedString.Builder().apply {
            append(mission.description)
        }.toAnnotatedString()
        // onRevealInformation is passed straight to ExpandableText, which decides when to call it.
        ExpandableText(
            text = descriptionText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            onRevealInformation = onRevealInformation
        )
    }
}

/**
 * Task list with a centered title, one card per task and an invite-friends button at the end.
 */
@Composable
private fun SectionMissionTasks(
    mission: Mission,
    onTaskDetailClicked: (String) -> Unit,
    onInviteFriendsClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onTaskFinishedChanged: (String, Boolean) -> Unit
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.mission_task_title),
            modifier = Modifier
                .padding(vertical = 24.dp)
                .fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4
        )

        // The index check adds spacing only between cards, never before the first; an empty task
        // list leaves just the title and the button.
        mission.tasks.forEachIndexed { index, task ->
            if (index > 0) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.list_views_spacing)))
            }
            // A null isCompleted is treated as not completed. The finished callback receives the
            // task id with the completion state captured at composition, not a value reported by
            // the card.
            MissionTaskCard(
                description = task.title,
                imageUrl = task.imageUrl,
                saving = task.co2Reduction,
                completed = (task.isCompleted == true),
                doneCounter = task.doneCounter,
                onTaskDetailClicked = { onTaskDetailClicked(task.id) },
                onCompletedChanged = {
                    onTaskFinishedChanged(task.id, task.isCompleted == true)
                }
            )
        }

        // The invite button sits below the last task and forwards straight to
        // onInviteFriendsClicked.
        MGButton(
            stringResource(R.string.mission_task_dialog_button_label_invite),
            icon = R.drawable.ic_link_24,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 32.dp),
            onClick = onInviteFriendsClicked
        )
    }
}

/**
 * Ranking section: a title, a subtitle and a table built from the mission's top savers.
 */
@Composable
private fun SectionMissionRankingTable(
    mission: Mission,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.mission_ranking_title),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.mission_ranking_subtitle),
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )

        // Each top saver maps to one RankEntry in list order, so the table shows the order of
        // topCo2Savers; saving is converted to Float for RankEntry.
        RankingTable(
            entries = mission.topCo2Savers.map {
                RankEntry(
                    rank = it.rank,
                    name = it.name,
                    tasks = it.totalTasks,
                    savings = it.saving.toFloat()
                )
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * More-content section: the more-tasks call-to-action card, optionally followed by a corporate
 * link card.
 */
@Composable
private fun SectionMissionMoreContent(
    onMoreTaskClicked: () -> Unit,
    mission: Mission,
    onOpenUrl: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        CallToActionCard(
            title = stringResource(id = R.string.mission_detail_taskLink_header),
            description = stringResource(id = R.string.mission_detail_taskLink_text),
            ctaTitle = stringResource(id = R.string.mission_detail_taskLink_button),
            onClick = onMoreTaskClicked,
            modifier = Modifier.fillMaxWidth()
        )

        // The corporate card and its 32.dp spacer appear only when both the link and the
        // description are non-empty; the logo URL is not checked.
        if (mission.vodafoneInformation.link.isNotEmpty() && mission.vodafoneInformation.description.isNotEmpty()) {
            Spacer(modifier = Modifier.height(32.dp))
            // Clicking passes the link to onOpenUrl, which MissionData routes to launchCustomTab.
            CorporateLinkCard(
                text = mission.vodafoneInformation.description,
                logoUrl = mission.vodafoneInformation.imageUrl,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onOpenUrl(mission.vodafoneInformation.link) }
            )
        }
    }
}
