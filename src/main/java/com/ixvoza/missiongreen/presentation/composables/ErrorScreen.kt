/*
 * Builds a full error view: an icon, a bold centered title, explanatory text and a refresh button,
 * stacked top to bottom in a padded column. The caller supplies the retry action through
 * onRefreshClicked, which goes straight to the button. This composable holds no state, so what a
 * retry does is left entirely to the caller.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

@Composable
fun ErrorScreen(
    onRefreshClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.error_icon_margin_top)))
        Image(
            painter = painterResource(R.drawable.ic_bad_smiley_80),
            contentDescription = stringResource(R.string.profile_main_title),
            modifier = Modifier
                .fillMaxWidth()
                .size(dimensionResource(id = R.dimen.error_icon_size)),
        )

        // Fixed 40dp gaps separate the icon from the title and the body text from the button, with
        // 16dp between the title and the body.
        Spacer(modifier = Modifier.height(40.dp))
        // Title and body stretch to full width, so TextAlign.Center centers them across the screen
        // even though the column aligns its children to the start.
        Text(
            text = stringResource(R.string.error_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3.copy(fontWeight = FontWeight.Bold),
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.error_text),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4
        )

        Spacer(modifier = Modifier.height(40.dp))

        // The modifier adds 32dp of vertical padding to the button, on top of the 40dp spacer
        // above it.
        MGButton(
            title = stringResource(R.string.error_button),
            icon = R.drawable.ic_sync_24,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 32.dp),
            style = MgButtonStyle.Secondary,
            onClick = onRefreshClicked,
        )
    }
}
