/*
 * Renders the backpack screen from the LiveData `DataState` exposed by `BackpackViewModel`, which
 * Koin supplies by default. While the state is null or loading, nothing is drawn inside
 * `MdcTheme`. On success, `BackpackContentView` shows the user's own value next to an average as
 * two progress bars, followed by information texts, a chart with fixed figures, a call to action
 * and an optional teaser row. On error, it shows a retry screen and reports one analytics event.
 * The composables do no navigation themselves: the profile, calculator, mission and URL actions
 * are passed in from the caller as callbacks.
 */
package com.ixvoza.missiongreen.presentation.backpack

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.themeadapter.material.MdcTheme
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.analytics.ErrorType
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.presentation.composables.CallToActionCard
import com.ixvoza.missiongreen.presentation.composables.CircularValueComparison
import com.ixvoza.missiongreen.presentation.composables.ErrorScreen
import com.ixvoza.missiongreen.presentation.composables.ImageHeader
import com.ixvoza.missiongreen.presentation.composables.LinkCard
import com.ixvoza.missiongreen.presentation.composables.MGButton
import com.ixvoza.missiongreen.presentation.composables.MGColors
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.composables.SubtitledProgress
import com.ixvoza.missiongreen.presentation.entities.Backpack
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.normalizeProgress
import org.koin.androidx.compose.getViewModel

/**
 * Entry point for the screen. It reads the view model state and routes each navigation callback
 * unchanged to the content view.
 */
@Composable
fun BackpackView(
    viewModel: BackpackViewModel = getViewModel(),
    onOpenProfile: () -> Unit,
    onOpenCalculatorInformation: () -> Unit,
    onOpenCurrentMission: () -> Unit,
    onOpenUrl: (String, String) -> Unit
) {
    MdcTheme {
        // `observeAsState()` starts as null until the LiveData emits. The null and `Loading`
        // branches are kept empty on purpose, so those states show a blank themed area instead of
        // a spinner.
        when (val state = viewModel.backpack.observeAsState().value) {
            null -> {
            }
            is DataState.Loading -> {
            }
            is DataState.Success -> {
                // Only this branch has a `Backpack` to draw, so the content view never has to
                // handle missing data.
                BackpackContentView(state.data, onOpenProfile, onOpenCalculatorInformation, onOpenCurrentMission, onOpenUrl)
            }
            is DataState.Error -> {
                // The retry hands control back to the view model. Any state it emits later is
                // re-read by `observeAsState` and passes through this `when` again.
                ErrorScreen(onRefreshClicked = { viewModel.onRefreshSelected() })
                // Tracked once for each failure, however often the screen recomposes.
                LaunchedEffect(state) {
                    // The error is reported with this screen as its origin and the exception held
                    // in the error state, always classed as technical.
                    viewModel.trackAction(Events.ErrorEvents.errorEvent(origin = ScreenName.BACKPACK_SCREEN, throwable = state.exception, errorType = ErrorType.TECHNICAL))
                }
            }
        }
    }
}

/**
 * Stateless layout for the loaded data. The own value (`backpackMe`) may be null: the bar then
 * shows the empty label and a progress of 0f. The average is always present. Both bars are
 * normalized against the same `maxComparison`, so they share one scale and their lengths can be
 * compared directly.
 */
@Composable
private fun BackpackContentView(
    backpack: Backpack,
    onOpenProfile: () -> Unit,
    onOpenCalculatorInformation: () -> Unit,
    onOpenCurrentMission: () -> Unit,
    onOpenUrl: (String, String) -> Unit
) {
    // The whole page sits in one vertically scrolling column, so the header, bars and teasers all
    // scroll together. `rememberScrollState` keeps the scroll position across recompositions.
    Column(modifier = Modifier.verticalScroll(rememberScrollState()), Arrangement.Top, Alignment.Start) {
        ImageHeader(
            image = R.drawable.background_backpack,
            title = stringResource(R.string.backpack_main_title),
            onOpenProfile = onOpenProfile)

        // Backpack headline
        Text(
            modifier = Modifier
                .padding(
                    horizontal = MGSpacings.padding_content_horizontal,
                    vertical = MGSpacings.padding_page_header_vertical
                )
                .fillMaxWidth(),
            text = stringResource(R.string.backpack_headline_top),
            style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center)

        // own value
        SubtitledProgress(lightText = stringResource(R.string.backpack_label_own_consumption),
            boldText = if (backpack.backpackMe != null) stringResource(R.string.backpack_label_consumption_value, backpack.backpackMe.toString()) else stringResource(R.string.backpack_label_own_consumption_empty),
            progress = backpack.backpackMe?.normalizeProgress(backpack.maxComparison) ?: 0f,
            modifier = Modifier.padding(horizontal = MGSpacings.padding_content_horizontal))

        // Fixed gap that visually separates the own-value bar from the average bar below it.
        Spacer(modifier = Modifier.height(24.dp))

        // comparison value
        SubtitledProgress(lightText = stringResource(R.string.backpack_label_average_consumption),
            boldText = stringResource(R.string.backpack_label_consumption_value, backpack.backpackAverage.toString()),
            progress = backpack.backpackAverage.normalizeProgress(backpack.maxComparison),
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal),
            progressColor = MGColors.turquoise)

        // Explanatory text placed between the comparison bars and the calculator button, with the
        // same horizontal margin as the rest of the content.
        Text(text = stringResource(R.string.backpack_text_top),
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal, vertical = 24.dp))

        // calculate button
        MGButton(stringResource(R.string.backpack_button_calculate),
            null,
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .fillMaxWidth(),
            onClick = onOpenCalculatorInformation)

        // header
        Text(text = stringResource(R.string.backpack_information_header),
            style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Bold),
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = 60.dp, bottom = MGSpacings.padding_content_vertical)
                .fillMaxWidth(),
            textAlign = TextAlign.Center)

        // text
        Text(modifier = Modifier
            .padding(horizontal = MGSpacings.padding_content_horizontal),
            text = stringResource(id = R.string.backpack_information_text))

        // subheader
        Text(text = stringResource(R.string.backpack_information_subheader),
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = 24.dp),
            fontWeight = FontWeight.Bold)

        // text
        Text(modifier = Modifier
            .padding(horizontal = MGSpacings.padding_content_horizontal),
            text = stringResource(id = R.string.backpack_information_subtext))

        // chart comparison
        CircularValueComparison(
            referenceValue = "10,4 t CO₂",
            referenceCaption = stringResource(R.string.backpack_information_chart_average_germany),
            actualValue = "6,4 t CO₂",
            actualCaption = stringResource(R.string.backpack_information_chart_optimized),
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal, vertical = 32.dp)
        )

        // Arrow icon beside the savings text. The row is top-aligned, so the icon lines up with
        // the first line when the text wraps.
        Row(modifier = Modifier
            .padding(horizontal = MGSpacings.padding_content_horizontal)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {
            // `contentDescription = null` marks the icon as decorative for accessibility. Tinting
            // it with `onSurface` keeps it readable in any theme.
            Image(
                painter = painterResource(R.drawable.ic_arrow_right_32),
                contentDescription = null,
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
            )
            // Fixed 16dp gap between the icon and the text.
            Spacer(modifier = Modifier.width(16.dp))
            // The text takes the remaining width of the row and wraps there.
            Text(text = stringResource(id = R.string.backpack_information_savings))
        }

        // call to action
        CallToActionCard(
            title = stringResource(R.string.backpack_missionLink_title),
            description = stringResource(R.string.backpack_missionLink_text),
            ctaTitle = stringResource(R.string.backpack_missionLink_button),
            onClick = onOpenCurrentMission,
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = 24.dp, bottom = 40.dp)
        )

        // With no teasers, the grey block and its title are left out entirely rather than shown
        // empty.
        if(backpack.teasers.isNotEmpty()) {

            // teaser
            Column(modifier = Modifier
                .background(MGColors.light_grey)
                .padding(bottom = 34.dp),
                Arrangement.Top,
                Alignment.Start) {
                // The title sits inside the grey block, so it shares that block's background.
                Text(text = stringResource(R.string.backpack_teasers_title),
                    style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier
                        .padding(horizontal = MGSpacings.padding_content_horizontal)
                        .padding(top = 40.dp, bottom = 16.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center)

                // `contentPadding` insets only the first and last cards by the page margin. The
                // row itself still fills the full width, so cards can scroll out to the screen
                // edge.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = MGSpacings.padding_content_horizontal, vertical = 0.dp)
                ) {

                    // Each teaser becomes one lazy item, and its index decides the spacing. The
                    // first card gets no start padding and every later card gets 16dp. For three
                    // teasers that gives 0, 16 and 16dp: gaps only between cards, with the outer
                    // margin coming from `contentPadding`.
                    backpack.teasers.forEachIndexed { index, opportunity ->
                        item {
                            // A tap passes the teaser's title first and its link second to
                            // `onOpenUrl`. This order has to match the caller's `(String, String)`
                            // handler.
                            LinkCard(
                                imageUrl = opportunity.imageUrl,
                                title = opportunity.title,
                                modifier = Modifier.padding(start = if (index > 0) 16.dp else 0.dp),
                                onLinkClicked = {
                                    onOpenUrl(opportunity.title, opportunity.link)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
