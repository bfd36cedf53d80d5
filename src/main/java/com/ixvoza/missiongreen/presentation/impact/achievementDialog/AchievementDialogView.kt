/*
 * Shows a full-width modal dialog for a received achievement, made of a top section (close button,
 * title, formatted date, image) and a bottom section (caption, message, confirm button).
 * AchievementDialogView reads the Achievement fields and two string resources and passes them
 * down. Both sections get the same onCloseClick, so the close icon, the confirm button and any
 * dismiss request all end in one callback from the caller. The dialog keeps no state of its own,
 * so it stays on screen until the caller stops composing it.
 */
package com.ixvoza.missiongreen.presentation.impact.achievementDialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.MGSpacings
import com.ixvoza.missiongreen.presentation.composables.NetworkImage
import com.ixvoza.missiongreen.presentation.entities.Achievement
import com.ixvoza.missiongreen.util.DateFormat
import com.ixvoza.missiongreen.util.OutputDateFormats

@ExperimentalComposeUiApi
@Composable
fun AchievementDialogView(achievement: Achievement, onCloseClick: () -> Unit) {
    // Back press and outside taps are turned off, so only the two buttons call onCloseClick.
    // usePlatformDefaultWidth = false lets the Card span the screen width minus its horizontal
    // margin.
    Dialog(
        onDismissRequest = onCloseClick,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        val shape = RoundedCornerShape(dimensionResource(R.dimen.general_corner_radius))
        Card(
            modifier = Modifier
                .padding(vertical = 40.dp)
                .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin)),
            shape = shape
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The date may be null here; AchievementTopView turns it into a string before
                // formatting.
                AchievementTopView(
                    achievement.imageUrl,
                    achievement.title,
                    achievement.date,
                    onCloseClick
                )
                // The 48dp top padding is the gap between the image above and the caption below.
                AchievementBottomView(
                    stringResource(R.string.achievement_received_title),
                    stringResource(R.string.achievement_received_text),
                    onCloseClick,
                    Modifier.padding(top = 48.dp)
                )
            }
        }
    }
}

@Composable
fun AchievementTopView(
    imageUrl: String,
    title: String,
    date: String?,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Box stacks its children at the top start. The Column is drawn over the IconButton and
    // shifted 56dp down, which leaves room for the close button above the title.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier
                .size(dimensionResource(R.dimen.touch_target_size))
                .padding(top = 16.dp),
            content = AchievementDialogSlots.closeIcon
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp)
                .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h3
            )
            // A null date is passed to missionGreenDate as an empty string. What appears in that
            // case depends on DateFormat.
            Text(
                text = DateFormat.missionGreenDate(
                    outputFormat = OutputDateFormats.DD_POINT_LLLL_YYYY_FORMAT,
                    date = date ?: ""
                ),
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(28.dp))
            // No content description is given, and only the height is fixed at 180dp.
            NetworkImage(imageUrl, null, Modifier.height(180.dp))
        }
    }
}

@Composable
fun AchievementBottomView(
    caption: String,
    result: String,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The modifier from the caller comes first, so its padding (48dp top in the dialog) is added
    // outside the horizontal margin.
    Column(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.activity_horizontal_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = caption, style = MaterialTheme.typography.caption)
        Text(
            text = result,
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.h4,
            fontWeight = FontWeight.Bold
        )
        // fillMaxWidth is applied before the paddings, so the button is the column width minus the
        // content padding on both sides. align centers it even though the Column aligns its
        // children at the start.
        Button(
            onClick = onCloseClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MGSpacings.padding_content_horizontal)
                .padding(top = 32.dp, bottom = 40.dp)
                .align(Alignment.CenterHorizontally),
            content = AchievementDialogSlots.okButtonText
        )
    }
}

/**
 * Renders the top section alone with fixed sample values and a no-op close callback.
 */
@Preview
@Composable
fun NewAchievementTopViewPreview() {
    AchievementTopView(
        imageUrl = "https://images.example/cms/v1/images/2b59b7b0-6c4f-4386-bce9-5d06ede48fdb",
        "TITLE",
        "26.08.2021",
        {}
    )
}

/**
 * Renders the bottom section alone with a long sample message, to check how the text wraps above
 * the button.
 */
@Preview
@Composable
fun NewAchievementBottomViewPreview() {
    AchievementBottomView(caption = "Auszeichnung", result = "Du hast eine Auszeichnung für dein nachhaltiges Handeln erhalten. Weiter so!", {})
}
