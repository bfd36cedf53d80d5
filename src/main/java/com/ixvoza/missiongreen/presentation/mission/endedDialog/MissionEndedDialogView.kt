/*
 * Shows a modal that reports a finished mission. It has a top part with the mission image, a close
 * button and the run time, and a bottom part with the title, a CO₂ result line and a new-mission
 * button. MissionEndedDialogView turns the Mission's dates and current CO₂ savings into strings
 * and passes them down, so both child views take only plain strings and callbacks. Both callbacks
 * are passed through unchanged, and no state is kept here. Two previews render each part alone
 * with fixed sample text.
 */
package com.ixvoza.missiongreen.presentation.mission.endedDialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.MGColors
import com.ixvoza.missiongreen.presentation.composables.NetworkImage
import com.ixvoza.missiongreen.presentation.entities.Mission
import com.ixvoza.missiongreen.util.DateFormat

/**
 * Back press and taps outside are both disabled, so the dialog can only be left through the two
 * buttons. onCloseClick also serves as the dismiss handler, so whatever closes the dialog must be
 * done by the caller in these callbacks.
 */
@ExperimentalComposeUiApi
@Composable
fun MissionEndedDialogView(
    mission: Mission,
    onCloseClick: () -> Unit,
    onNewMissionClick: () -> Unit
) {
    // With usePlatformDefaultWidth off, the Card spans the screen width minus the horizontal
    // margin instead of the platform's narrower default dialog width.
    Dialog(
        onDismissRequest = onCloseClick,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
    ) {
        // The Card draws its content inside this shape, so the square image at the top gets the
        // same rounded corners.
        val shape = RoundedCornerShape(dimensionResource(R.dimen.general_corner_radius))
        Card(
            shape = shape,
            modifier = Modifier
                .padding(vertical = 40.dp)
                .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin))
        )  {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The run time string is built from both the start and end date; the top view only
                // displays it.
                MissionEndedTopView(
                    mission.imageUrl,
                    DateFormat.missionDate(startTime = mission.startDate, endTime = mission.endDate),
                    onCloseClick
                )
                // The result text comes from a string resource with the current CO₂ savings as its
                // single format argument. The bottom preview shows the kind of sentence this
                // yields.
                MissionEndedBottomView(
                    caption = mission.title,
                    result = stringResource(R.string.mission_end_result_text, mission.co2Savings.current),
                    onNewMissionClick = onNewMissionClick,
                    modifier = Modifier.padding(top = 24.dp)
                )
            }
        }
    }
}

@Composable
fun MissionEndedTopView(
    imageUrl: String,
    runtime: String,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Box draws later children over earlier ones, so the close button and the text column sit on
    // top of the image rather than below it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Square at full width, so the image height equals the dialog width; a failed or empty
        // URL shows the placeholder image while text stays on top.
        NetworkImage(
            url = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
        )
        // The icon has no content description, so accessibility relies on whatever the IconButton
        // itself exposes.
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier.size(dimensionResource(R.dimen.touch_target_size))
        ) { Icon(painterResource(R.drawable.ic_close), null) }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp)
                .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin))
        ) {
            Text(
                text = stringResource(R.string.mission_end_title),
                style = MaterialTheme.typography.h3,
                fontWeight = FontWeight.Bold,
                color = MGColors.onImage
            )
            Text(
                text = runtime,
                fontWeight = FontWeight.Bold,
                color = MGColors.onImage
            )
        }
    }
}

@Composable
fun MissionEndedBottomView(
    caption: String,
    result: String,
    onNewMissionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so the 24dp top gap from the dialog sits outside this
    // column's horizontal margin.
    Column(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = caption,
            style = MaterialTheme.typography.caption
        )
        Text(
            text = result,
            style = MaterialTheme.typography.h4,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 8.dp)
        )
        // Align overrides the column's Start alignment for this button only. The 40dp bottom
        // padding gives the card its bottom spacing.
        Button(
            onClick = onNewMissionClick,
            modifier = Modifier
                .padding(top = 32.dp, bottom = 40.dp)
                .align(Alignment.CenterHorizontally)
        ) {
            Text(stringResource(R.string.mission_end_button_text))
        }
    }
}

@Preview
@Composable
fun MissionEndedTopViewPreview() {
    // A fixed date string is used instead of DateFormat, so this preview does not need a Mission
    // or the formatter.
    val runtime = "26.08.2021"
    val imageUrl = ""
    MissionEndedTopView(
        imageUrl = imageUrl,
        runtime = runtime,
        onCloseClick = {}
    )
}

@Preview
@Composable
fun MissionEndedBottomViewPreview() {
    val categoryTitle = "Spar zuhause mehr CO₂"
    // A literal sentence replaces the string resource, so the preview shows a filled-in result
    // with no savings value.
    val result = "Wir sind stolz! Insgesamt wurden 4.258 kg CO₂ eingespart. Weiter so!"
    MissionEndedBottomView(
        caption = categoryTitle,
        result = result,
        onNewMissionClick = {}
    )
}
