/*
 * Shows the profile's account section for a signed-out user: a centred title, a subtitle, then a
 * filled login button and an outlined register button, stacked in a light grey column. The
 * composable keeps no state. Each button click calls the matching callback passed in by the
 * caller, so the caller decides what login and registration lead to.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

/**
 * Passes no-op callbacks so the layout can be previewed without any navigation behind it.
 */
@Preview(showBackground = true)
@Composable
private fun ProfileAccountSectionLoggedOutPreview() {
    ProfileAccountSectionLoggedOut({}, {})
}

@Composable
fun ProfileAccountSectionLoggedOut(onLoginSelected: () -> Unit, onRegisterSelected: () -> Unit) {
    // The background comes before the padding in the modifier chain, so the grey also fills the
    // horizontal margin.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(MGColors.light_grey)
            .padding(horizontal = dimensionResource(R.dimen.horizontal_margin))
    ) {
        // fillMaxWidth gives the text the full row to centre in; otherwise it would wrap its
        // content and sit at the column's Start alignment.
        Text(
            text = stringResource(R.string.login_title),
            style = MaterialTheme.typography.h4,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp)
        )

        // Keeps the default body style and Start alignment, unlike the centred title above.
        Text(text = stringResource(R.string.profile_login_subtitle))

        Button(
            onClick = { onLoginSelected() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
        ) {
            Text(text = stringResource(R.string.login_button))
        }

        // Outlined button: onSurface text and outline on the light grey background
        val outlinedBorder = ButtonDefaults.outlinedBorder.copy(
            brush = SolidColor(MaterialTheme.colors.onSurface)
        )
        // The background matches the column's grey, so only the onSurface outline and text mark
        // the button.
        val outlinedColors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = MGColors.light_grey,
            contentColor = MaterialTheme.colors.onSurface
        )
        // The 40dp bottom padding matches the title's 40dp top padding, framing the section
        // evenly.
        OutlinedButton(
            onClick = { onRegisterSelected() },
            border = outlinedBorder,
            colors = outlinedColors,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 40.dp)
        ) {
            Text(text = stringResource(R.string.register_button))
        }
    }
}
