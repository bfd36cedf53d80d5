/*
 * Lays out the confirmation shown after a reset mail was requested, stacked top-down in a padded
 * column: a centered bold title, an explanatory text, an outlined resend button, and a filled OK
 * button at the bottom. Neither button does any work here. Each one only forwards its click to the
 * callback supplied by the caller.
 */
package com.ixvoza.missiongreen.presentation.profile.resetPassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

@Composable
fun ChangePasswordSucceededView(
    onResendMailClicked: () -> Unit,
    onOkClicked: () -> Unit,
) {
    // The horizontal padding reuses the vertical margin dimension, so the side insets match the
    // gap between the title and the text.
    Column(
        modifier =
            Modifier.padding(horizontal = dimensionResource(R.dimen.activity_vertical_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.complete_reset_password_title),
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4,
        )
        Text(
            text = stringResource(R.string.complete_reset_password_text),
            modifier =
                Modifier.padding(
                    top = dimensionResource(R.dimen.activity_vertical_margin),
                ),
        )
        // The 32 dp top padding sets the resend action apart from the explanatory text above it.
        OutlinedButton(
            onClick = { onResendMailClicked() },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
        ) {
            Text(text = stringResource(id = R.string.pwd_change_send_mail))
        }
        // The weighted spacer takes all leftover height and pushes the OK button down. This has
        // effect only when the parent gives the column a bounded height.
        Spacer(modifier = Modifier.weight(1f))
        // The 60 dp bottom padding keeps the OK button clear of the lower edge.
        Button(
            onClick = { onOkClicked() },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 60.dp),
        ) {
            Text(text = stringResource(id = R.string.OK))
        }
    }
}
