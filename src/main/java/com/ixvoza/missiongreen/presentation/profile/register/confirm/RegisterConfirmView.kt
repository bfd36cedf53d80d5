/*
 * Lays out a full-screen notice that registration is complete: a bold title, a body text and an OK
 * button inside FullscreenDialog. The view holds no state, and the dialog's close control and the
 * OK button each report through their own callback, so the caller decides what either does;
 * RegisterConfirmScreen sends both to the same view-model method.
 */
package com.ixvoza.missiongreen.presentation.profile.register.confirm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.accompanist.themeadapter.material.MdcTheme
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.FullscreenDialog

@Composable
fun RegisterConfirmView(
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    FullscreenDialog(onCloseClicked = onCloseClick) {
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.activity_horizontal_margin)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.complete_registration_title),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h4
            )
            // weight(1f) gives this text whatever height the column has left after the title and
            // the button, which pushes the button below it, while the 28.dp top padding spaces it
            // from the title.
            Text(
                modifier = Modifier
                    .padding(top = 28.dp)
                    .weight(1f),
                text = stringResource(id = R.string.complete_registration_text)
            )
            // Only this button calls onConfirmClick, and fillMaxWidth stretches it across the
            // column between the horizontal margins.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(id = R.dimen.margin_bottom)),
                onClick = onConfirmClick
            ) { Text(text = stringResource(id = R.string.common_ok)) }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun RegisterConfirmViewPreview() {
    // MdcTheme gives the preview the app's Material theme, and both callbacks are no-ops because
    // nothing navigates here.
    MdcTheme {
        RegisterConfirmView(onCloseClick = {}, onConfirmClick = {})
    }
}
