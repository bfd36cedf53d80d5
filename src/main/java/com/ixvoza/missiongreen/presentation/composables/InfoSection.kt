/*
 * Renders a centered info block on a light grey background, stacking a bold headline, a tinted
 * icon, a grey caption text and an optional login button. It holds no state: callers supply the
 * texts, the icon resource and its color, and whether a click handler is passed decides if the
 * button appears.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

/**
 * Because onLoginButton comes first and has a default, callers that omit it must pass the
 * remaining arguments by name.
 */
@Composable
fun InfoSection(
    onLoginButton: (() -> Unit)? = null,
    headline: String,
    infoText: String,
    icon: Int,
    iconColor: Color,
    modifier: Modifier = Modifier
) {
    // Horizontal padding is zero so the grey background spans the full width, and each child sets
    // its own side inset.
    Column(
        modifier = modifier
            .background(MGColors.light_grey)
            .padding(horizontal = 0.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .padding(
                    horizontal = MGSpacings.padding_content_horizontal,
                )
                .fillMaxWidth(),
            text = headline,
            style = MaterialTheme.typography.h4,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

        // The icon is 40dp, sits 24dp below the headline, and is drawn in iconColor rather than
        // its own colors.
        Icon(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 24.dp)
                .size(40.dp),
            tint = iconColor
        )

        // The 70dp side inset is wider than the headline's, so the body text wraps in a narrower
        // column beneath it.
        Text(
            modifier = Modifier
                .padding(horizontal = 70.dp)
                .padding(top = MGSpacings.padding_content_vertical)
                .fillMaxWidth(),
            text = infoText,
            color = MGColors.mid_grey,
            style = MaterialTheme.typography.caption,
            textAlign = TextAlign.Center,
        )

        // The login button is only shown when a click handler is supplied
        if (onLoginButton != null) {
            // The handler passed in is forwarded unchanged as onClick.
            MGButton(
                title = stringResource(id = R.string.impact_login_button),
                icon = null,
                modifier = Modifier
                    .padding(horizontal = MGSpacings.padding_content_horizontal)
                    .padding(top = 24.dp)
                    .fillMaxWidth(), onClick = onLoginButton
            )
        }
    }
}
