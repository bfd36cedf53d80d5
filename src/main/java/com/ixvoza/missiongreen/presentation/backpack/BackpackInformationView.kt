/*
 * Shows an information and consent screen for the backpack calculator, built with Jetpack Compose.
 * The public composable observes a LiveData of DataState<UserSettings> from a view model supplied
 * by Koin. On success it passes the settings and four view model callbacks to a private layout
 * that keeps no state of its own. The checkbox and the start button both read
 * backpackDataProtectionAccepted, so a tick appears and the button becomes enabled only after the
 * view model emits settings with that flag set. Every click goes straight to the view model.
 */
package com.ixvoza.missiongreen.presentation.backpack

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.themeadapter.material.MdcTheme
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.BackpackInformationListItem
import com.ixvoza.missiongreen.presentation.composables.ExpandableText
import com.ixvoza.missiongreen.presentation.composables.MGColors
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.entities.UserSettings
import com.ixvoza.missiongreen.util.DataState
import org.koin.androidx.compose.getViewModel

/**
 * Entry point. The default argument resolves the view model through Koin, so callers normally pass
 * nothing and can still supply their own instance.
 */
@Composable
fun BackpackInformationView(
    viewModel: BackpackInformationViewModel = getViewModel()
) {
    MdcTheme {
        // observeAsState begins with the LiveData's current value, which may be null before
        // anything is posted, and recomposes this block on each later emission.
        val userSettings = viewModel.userSettingModel.observeAsState()
        when (val state = userSettings.value) {
            // Null and Loading both draw nothing, so the screen stays blank until the first
            // Success or other state arrives.
            null -> {}
            is DataState.Loading -> {}
            is DataState.Success -> {
                // Lambdas wrap the view model calls, so the layout below depends only on plain
                // function types and never on the view model class.
                BackpackInformation(
                    settings = state.data,
                    onCloseButton = { viewModel.onCloseButtonSelected() },
                    onDataProtectionSelected = { viewModel.onDataProtectionSelected(it) },
                    onDataProtectionLinkSelected = { viewModel.onDataProtectionLinkSelected() },
                    onCalculationButtonSelected = { viewModel.onCalculationButtonSelected() }
                )
            }
            else -> {
                // Any other DataState fills the screen with a flat red background and draws no
                // content and no close button.
                Box(
                    modifier= Modifier
                        .fillMaxSize()
                        .background(MGColors.vodafone_red)
                )
            }
        }
    }
}

/**
 * Stateless layout. It renders the given settings and reports user actions through the callbacks,
 * and it never changes settings itself.
 */
@Composable
private fun BackpackInformation(
    settings: UserSettings,
    onCloseButton: () -> Unit,
    onDataProtectionSelected: (Boolean) -> Unit,
    onDataProtectionLinkSelected: () -> Unit,
    onCalculationButtonSelected: () -> Unit,
) {
    // statusBarsPadding keeps the top bar below the system status bar when the window draws behind
    // it.
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bar sits outside the scrolling column, so the close button stays in place while the
        // content scrolls.
        TopAppBar(
            elevation = 0.dp,
            backgroundColor = MaterialTheme.colors.surface
        ) {
            IconButton(onClick = { onCloseButton() }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onBackground
                )
            }
        }
        // Only this inner column scrolls. Padding comes before verticalScroll, so the horizontal
        // margin stays fixed while the content moves.
        Column(
            modifier = Modifier
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.backpack_calculator_info_title),
                style = MaterialTheme.typography.h3,
                fontWeight = FontWeight.Bold
            )
            // The grey box groups the intro heading and the four list items. The 24 dp padding on
            // the inner column sets their inset from the box edge.
            Box(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .background(color = MGColors.light_grey),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h4,
                        text = stringResource(id = R.string.backpack_calculator_info_intro)
                    )
                    // The items appear in the fixed order text1 to text4, each taken from a string
                    // resource.
                    BackpackInformationListItem(
                        text = stringResource(id = R.string.backpack_calculator_info_text1)
                    )
                    BackpackInformationListItem(
                        text = stringResource(id = R.string.backpack_calculator_info_text2)
                    )
                    BackpackInformationListItem(
                        text = stringResource(id = R.string.backpack_calculator_info_text3)
                    )
                    BackpackInformationListItem(
                        text = stringResource(id = R.string.backpack_calculator_info_text4)
                    )
                }
            }
            // Pairs the consent checkbox with its legal text. The checkbox's 8 dp top padding
            // matches the 8 dp vertical padding of the text beside it, so their tops line up.
            Row(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Controlled checkbox. Tapping an unticked box calls
                // onDataProtectionSelected(true), but the box shows ticked only once settings
                // carries true.
                Checkbox(
                    modifier = Modifier.padding(top = 8.dp, end = 24.dp),
                    checked = settings.backpackDataProtectionAccepted,
                    onCheckedChange = onDataProtectionSelected,
                    colors = CheckboxDefaults.colors(
                        checkedColor = MGColors.mission_green,
                        uncheckedColor = MGColors.dark_grey
                    ),
                )
                // buildAnnotatedString wraps the plain legal string in an AnnotatedString without
                // any styles, and the common learn-more label is passed as textExpand.
                ExpandableText(
                    text = buildAnnotatedString {
                        append(text = stringResource(id = R.string.backpack_calculator_info_legal_checkbox))
                    },
                    textExpand = stringResource(id = R.string.common_learn_more),
                    modifier = Modifier.padding(vertical = 8.dp),
                    horizontalAlignment = Alignment.Start
                )
            }
            // The block gets a 50 dp start inset plus each child's horizontal margin, which
            // indents it relative to the consent row above.
            Column(
                modifier = Modifier.padding(start = 50.dp, top = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.backpack_calculator_info_more_info),
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin)),
                )
                // The icon and the bold label together form one click target. clickable comes
                // after both paddings, so the margin area does not react and only the padded
                // content does.
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin))
                        .clickable {
                            onDataProtectionLinkSelected()
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon is tinted with the primary colour to match the label. Its 6 dp top
                    // padding sits close to the label's 8 dp top padding, so the two align
                    // roughly.
                    Image(
                        painter = painterResource(id = R.drawable.ic_link_24),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.primary),
                        modifier = Modifier.padding(top = 6.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.backpack_calculator_info_more_info_bold),
                        modifier = Modifier.padding(
                            top = 8.dp,
                            bottom = 8.dp,
                            start = 4.dp
                        ),
                        color = MaterialTheme.colors.primary
                    )
                }
            }
            // Enabled only while the consent flag is true. While disabled, clicks are not
            // delivered and onCalculationButtonSelected is not called.
            Button(
                onClick = { onCalculationButtonSelected() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .padding(horizontal = dimensionResource(id = R.dimen.horizontal_margin)),
                enabled = settings.backpackDataProtectionAccepted
            ) {
                Text(text = stringResource(id = R.string.backpack_calculator_info_start_calculation_button))
            }
            // The logo is the last item in the scrolling content. Its 24 dp bottom padding leaves
            // space below it when the user scrolls to the end.
            Image(
                painter = painterResource(id = R.drawable.logo_wuppertal_institute),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp, bottom = 24.dp),
            )
        }
    }
}
