/*
 * Renders the impact screen from the view model's LiveData streams: the impact result, the auth
 * state, the ranking list and the tracking flag. ImpactView maps the impact result to one of three
 * things: an error screen with a retry, a shimmer skeleton, or ImpactContentView with the loaded
 * Impact. ImpactContentView always shows the overall savings and equivalents, then hands personal
 * data to LoggedInSection only when the user is logged in, and shows a login prompt otherwise.
 * LoggedInSection picks a tracking subsection from the tracking flag. Data only flows down as
 * parameters, and every user action is a view-model method reference passed in as a callback.
 */
package com.ixvoza.missiongreen.presentation.impact

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.presentation.composables.AchievementGrid
import com.ixvoza.missiongreen.presentation.composables.AchievementLoadingGrid
import com.ixvoza.missiongreen.presentation.composables.ErrorScreen
import com.ixvoza.missiongreen.presentation.composables.ImageHeader
import com.ixvoza.missiongreen.presentation.composables.ImpactCard
import com.ixvoza.missiongreen.presentation.composables.ImpactCardItem
import com.ixvoza.missiongreen.presentation.composables.ImpactLoadingCard
import com.ixvoza.missiongreen.presentation.composables.impactLoadingItems
import com.ixvoza.missiongreen.presentation.composables.InfoSection
import com.ixvoza.missiongreen.presentation.composables.LoadingShimmer
import com.ixvoza.missiongreen.presentation.composables.MGButton
import com.ixvoza.missiongreen.presentation.composables.MGColors
import com.ixvoza.missiongreen.presentation.composables.MGLoadingButton
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.composables.MgButtonStyle
import com.ixvoza.missiongreen.presentation.composables.TotalRankingTable
import com.ixvoza.missiongreen.presentation.composables.TrackingCard
import com.ixvoza.missiongreen.presentation.composables.TrackingLoadingCard
import com.ixvoza.missiongreen.presentation.entities.Co2Saver
import com.ixvoza.missiongreen.presentation.entities.Impact
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.OutputDateFormats
import com.ixvoza.missiongreen.util.DateFormat
import kotlin.math.roundToInt
import org.koin.androidx.compose.getViewModel

/**
 * The view model comes from Koin's getViewModel unless a caller passes one. The when below decides
 * the screen: a null response renders nothing, Error shows ErrorScreen whose retry calls
 * loadImpact, Success shows the content, and any other DataState falls through to the
 * ImpactLoading skeleton.
 */
@Composable
fun ImpactView(model: ImpactViewModel = getViewModel()) {
    // Only AuthorizationState.LoggedIn maps to true, so every other auth state counts as logged
    // out.
    val isUserLoggedIn: LiveData<Boolean> = model.userAuthState.map {
        it is AuthorizationState.LoggedIn
    }
    // observeAsState is called without an initial value, so each of these holds null until its
    // LiveData first emits. The content code compares against true, so a null login state reads as
    // logged out and a null tracking flag reads as disabled.
    val isLoggedIn = isUserLoggedIn.observeAsState()
    val ranking = model.ranking.observeAsState()
    val trackingEnabled = model.trackingEnabled.observeAsState()
    // Reading .value into a local lets the when smart-cast to Success and use response.data, and
    // the read still recomposes this function when the impact LiveData changes.
    val response = model.impact.observeAsState().value
    when (response) {
        // Before the impact LiveData emits anything, the screen is left empty rather than showing
        // the skeleton.
        null -> {}
        is DataState.Error -> ErrorScreen({ model.loadImpact() })
        is DataState.Success -> ImpactContentView(
            response.data,
            ranking.value,
            model::openProfile,
            model::showLogin,
            model::showLocationHelp,
            model::showDataProtection,
            model::showShareDialog,
            isLoggedIn.value,
            trackingEnabled.value
        )
        else -> ImpactLoading(model::showLogin)
    }
}

/**
 * The placeholder layout follows the same section order as the loaded content: header, two
 * headline lines, a card row, a button, the grey personal block, the tracking cards and the
 * achievements grid. The header's profile action calls showLogin here, not openProfile.
 */
@Composable
private fun ImpactLoading(showLogin: () -> Unit) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        ImageHeader(
            image = R.drawable.background_impact,
            title = stringResource(R.string.impact_main_title),
            onOpenProfile = showLogin
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 72.dp)
                .padding(top = 52.dp, bottom = 120.dp)
        ) {
            // These two shimmer bars stand in for the two centred headline texts of the loaded
            // view.
            LoadingShimmer(modifier = Modifier.fillMaxWidth().height(20.dp))
            Spacer(Modifier.height(8.dp))
            LoadingShimmer(modifier = Modifier.fillMaxWidth().height(20.dp))
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = MGSpacings.padding_content_horizontal),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Fills the row with ten placeholder items, spaced 16dp apart like the equivalents
            // row.
            impactLoadingItems(10)
        }
        MGLoadingButton(
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = 24.dp, bottom = 40.dp)
        )
        // This light_grey block matches the background of the personal contribution block in
        // LoggedInSection.
        Column(
            modifier = Modifier
                .background(MGColors.light_grey)
                .padding(vertical = 40.dp)
        ) {
            LoadingShimmer(
                modifier = Modifier
                    .padding(horizontal = 72.dp)
                    .fillMaxWidth()
                    .height(20.dp)
            )
            Spacer(Modifier.height(8.dp))
            LoadingShimmer(
                modifier = Modifier
                    .padding(horizontal = 72.dp)
                    .fillMaxWidth()
                    .height(20.dp)
            )
            Row(
                modifier = Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Each card gets weight 1f, so the two cards split equally the row width left
                // after the 16dp spacer. The spacer is 16dp wide and 0dp tall, which adds only a
                // horizontal gap.
                ImpactLoadingCard(
                    modifier = Modifier.weight(1f)
                )
                Spacer(Modifier.size(16.dp, 0.dp))
                ImpactLoadingCard(
                    modifier = Modifier.weight(1f)
                )
            }
            MGLoadingButton(
                modifier = Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
                    .padding(top = 24.dp)
            )
        }
        // These shimmer bars and the two TrackingLoadingCards stand in for the tracking header and
        // its walking and cycling cards.
        LoadingShimmer(
            modifier = Modifier
                .padding(horizontal = 72.dp)
                .padding(top = 80.dp)
                .fillMaxWidth()
                .height(20.dp)
        )
        Spacer(Modifier.height(8.dp))
        LoadingShimmer(
            modifier = Modifier
                .padding(horizontal = 72.dp)
                .fillMaxWidth()
                .height(20.dp)
        )
        Row(
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = 48.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            TrackingLoadingCard(
                modifier = Modifier.weight(1f)
            )
            Spacer(Modifier.size(16.dp, 0.dp))
            TrackingLoadingCard(
                modifier = Modifier.weight(1f)
            )
        }
        // This bar stands in for the badges title, and the grid below stands in for the
        // achievement grid.
        LoadingShimmer(
            modifier = Modifier
                .padding(horizontal = 72.dp)
                .padding(top = 52.dp)
                .fillMaxWidth()
                .height(20.dp)
        )
        AchievementLoadingGrid(
            modifier = Modifier.padding(top = 20.dp, bottom = 60.dp)
        )
    }
}

/**
 * The login and tracking flags are nullable because they come straight from observeAsState.
 * Ranking may be null or empty, and LoggedInSection handles both cases.
 */
@Composable
private fun ImpactContentView(
    impact: Impact,
    ranking: List<Co2Saver>?,
    openProfile: () -> Unit,
    showLogin: () -> Unit,
    showLocationHelp: () -> Unit,
    showDataProtection: () -> Unit,
    showShareDialog: () -> Unit,
    isUserLoggedIn: Boolean?,
    isTrackingEnabled: Boolean?
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        ImageHeader(
            image = R.drawable.background_impact,
            title = stringResource(R.string.impact_main_title),
            onOpenProfile = openProfile
        )
        // totalCo2Reduction is passed as a format argument to the string resource, and the same
        // value is used again in the body text below.
        Text(
            stringResource(
                R.string.impact_headline_savings_top,
                impact.totalCo2Reduction
            ),
            Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = MGSpacings.padding_page_header_vertical)
                .fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4
        )
        Text(
            stringResource(R.string.impact_saving_subtitle),
            Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(bottom = MGSpacings.padding_page_header_vertical)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        Text(
            stringResource(
                R.string.impact_text_top,
                impact.totalCo2Reduction
            ),
            Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
        )
        // reverseLayout = false is the LazyRow default, so items run from the start edge.
        LazyRow(
            modifier = Modifier
                .padding(top = MGSpacings.padding_content_vertical),
            contentPadding = PaddingValues(horizontal = MGSpacings.padding_content_horizontal),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            reverseLayout = false
        ) {
            // Items are created by index over equivalents. The index is also passed to
            // ImpactCardItem together with the item itself.
            items(impact.equivalents.size) {
                val equivalent = impact.equivalents[it]
                ImpactCardItem(equivalent, it)
            }
        }
        // This share button and the personal one in LoggedInSection both call the same
        // showShareDialog callback.
        MGButton(
            stringResource(R.string.impact_share_overall_success),
            R.drawable.ic_link_24,
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = 24.dp, bottom = 40.dp)
                .fillMaxWidth(),
            onClick = showShareDialog
        )
        // Only an explicit true shows the personal section, so a null login state (not yet
        // observed) shows the login prompt instead.
        if (isUserLoggedIn == true) {
            LoggedInSection(
                impact = impact,
                ranking = ranking,
                showDataProtection = showDataProtection,
                showLocationHelp = showLocationHelp,
                showShareDialog = showShareDialog,
                isTrackingEnabled = isTrackingEnabled
            )
        } else {
            InfoSection(
                onLoginButton = showLogin,
                headline = stringResource(R.string.impact_user_contribution),
                infoText = stringResource(R.string.impact_login_text),
                icon = R.drawable.ic_navigation_impact,
                iconColor = MGColors.mid_grey,
            )
        }
    }
}

/**
 * All personal values come from impact.me. When me is null, the contribution block still renders
 * with an empty date line and both counts set to 0, and no achievement grid is shown.
 */
@Composable
private fun LoggedInSection(
    impact: Impact,
    ranking: List<Co2Saver>?,
    showDataProtection: () -> Unit,
    showLocationHelp: () -> Unit,
    showShareDialog: () -> Unit,
    isTrackingEnabled: Boolean?,
    modifier: Modifier = Modifier
) {
    // These three are assigned exactly once in either branch of the if below, so they can stay
    // val.
    val startDate: String
    val co2ImpactAmount: String
    val tasksCount: String
    if (impact.me != null) {
        // The registration-date string resource acts as a format pattern, filled with the start
        // date formatted by DateFormat.missionGreenDate in the DD_POINT_LLLL_YYYY_FORMAT layout.
        startDate =
            String.format(
                stringResource(R.string.impact_registration_date),
                DateFormat.missionGreenDate(impact.me.start, OutputDateFormats.DD_POINT_LLLL_YYYY_FORMAT)
            )
        // roundToInt rounds to the nearest integer with ties going up, so a reduction of 12.5
        // shows as 13 and 12.4 shows as 12.
        co2ImpactAmount = impact.me.co2Reduction.roundToInt().toString()
        tasksCount = impact.me.tasksCount.toString()
    } else {
        startDate = ""
        co2ImpactAmount = "0"
        tasksCount = "0"
    }
    Column(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .background(MGColors.light_grey)
        ) {
            Text(
                stringResource(R.string.impact_user_contribution),
                Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
                    .padding(top = MGSpacings.padding_content_top)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                text = startDate,
                modifier = Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                color = MGColors.anthracite,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
            // The two ImpactCards split the row width equally around a 16dp horizontal spacer, the
            // same layout as the loading cards.
            Row(
                modifier = Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                ImpactCard(
                    image = R.drawable.impact_background_co2_card,
                    impactValue = co2ImpactAmount,
                    impactText = stringResource(R.string.impact_co2_contribute_subtitle),
                    modifier = Modifier.weight(1f)
                )
                Spacer(Modifier.size(16.dp, 0.dp))
                ImpactCard(
                    image = R.drawable.impact_background_tasks_card,
                    impactValue = tasksCount,
                    impactText = stringResource(R.string.impact_tasks_contribute_subtitle),
                    modifier = Modifier.weight(1f)
                )
            }
            MGButton(
                stringResource(R.string.impact_share_myImpact),
                R.drawable.ic_link_24,
                style = MgButtonStyle.Secondary,
                modifier = Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
                    .padding(top = 24.dp, bottom = 40.dp)
                    .fillMaxWidth(),
                onClick = showShareDialog
            )
        }
        // The ranking table appears only for a non-empty list. The non-null assertion below relies
        // on this check.
        if (ranking.isNullOrEmpty().not()) {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TotalRankingTable(
                    ranking!!, Modifier.padding(MGSpacings.padding_content)
                )
            }
        }
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Box overlays the info button on the top end of the full-width header text. The
            // button's 24dp top padding puts it a little above the text's 36dp offset.
            Box {
                Text(
                    stringResource(R.string.impact_tracking_header),
                    Modifier
                        .padding(horizontal = MGSpacings.padding_content_horizontal)
                        .padding(top = 36.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Bold)
                )
                // Tapping the info icon calls showLocationHelp. The icon has an empty content
                // description.
                IconButton(
                    onClick = showLocationHelp,
                    modifier = Modifier
                        .align(alignment = Alignment.TopEnd)
                        .padding(
                            top = 24.dp,
                            end = MGSpacings.padding_content_horizontal
                        )
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Info,
                        contentDescription = ""
                    )
                }
            }
            // Anything other than an explicit true, including a null flag before the first
            // emission, shows the disabled section with the data-protection button.
            if (isTrackingEnabled != true) {
                TrackingDisabledSection(showDataProtection)
            } else {
                TrackingEnabledSection(impact)
            }
        }
        Text(
            stringResource(R.string.impact_badges_title),
            Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = 40.dp, bottom = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Bold)
        )
        // The grid is drawn only when both me and its achievements are non-null. Otherwise the
        // badges title is followed directly by the bottom spacer.
        impact.me?.achievements?.let {
            AchievementGrid(achievements = impact.me.achievements)
        }
        // An empty Spacer with 60dp of top padding acts as the bottom margin of the scrolling
        // column.
        Spacer(Modifier.padding(top = 60.dp))
    }
}

/**
 * The text and row emit straight into the caller's centred Column. The row lays out one card per
 * recognised tracking entry.
 */
@Composable
private fun TrackingEnabledSection(impact: Impact) {
    Text(
        stringResource(R.string.impact_tracking_enabled_text),
        Modifier
            .padding(horizontal = MGSpacings.padding_content_horizontal)
            .padding(top = 24.dp, bottom = MGSpacings.padding_content_vertical)
            .fillMaxWidth(),
        style = MaterialTheme.typography.caption
    )
    Row(
        modifier = Modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only the types "walking" and "cycling" produce a card, and any other type is skipped.
        // Each card has weight 1f, so for example two entries each take half the row, and a single
        // entry fills it. The distance and CO2 values are passed through as text without
        // formatting.
        impact.me?.tracking?.forEach { trackingData ->
            when (trackingData.type) {
                "walking" -> {
                    TrackingCard(
                        text = stringResource(R.string.impact_tracking_walking),
                        icon = R.drawable.ic_walking_round_32,
                        distanceText = trackingData.distance,
                        co2Text = trackingData.co2Reduction,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp)
                    )
                }
                "cycling" -> {
                    TrackingCard(
                        text = stringResource(R.string.impact_tracking_cycling),
                        icon = R.drawable.ic_bike_round_32,
                        distanceText = trackingData.distance,
                        co2Text = trackingData.co2Reduction,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp)
                    )
                }
            }
        }
    }
}

/**
 * Emits an icon, an explanatory text and a button into the caller's centred Column. The button
 * calls showDataProtection.
 */
@Composable
private fun TrackingDisabledSection(showDataProtection: () -> Unit) {
    Icon(
        painter = painterResource(R.drawable.ic_bike_40),
        contentDescription = "",
        modifier = Modifier.padding(top = 24.dp)
    )
    Text(
        stringResource(R.string.impact_tracking_disabled_text),
        Modifier
            .padding(horizontal = 80.dp)
            .padding(top = 24.dp)
            .fillMaxWidth(),
        color = MGColors.mid_grey,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1
    )
    // The null argument gives this button no icon, unlike the share buttons, which use ic_link_24.
    MGButton(
        stringResource(R.string.impact_tracking_disabled_button),
        null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MGSpacings.padding_content_horizontal)
            .padding(top = 24.dp),
        style = MgButtonStyle.Secondary,
        onClick = showDataProtection
    )
}
