/*
 * Draws the app's button with a title and an optional tinted icon, picking a filled or an outlined
 * Material button from MgButtonStyle. One content lambda is built first and handed to whichever
 * button the style selects, so both styles lay out the icon and text the same way. Both styles
 * take their minimum height and corner radius from the same dimension resources.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.R

@Composable
fun MGButton(
    title: String,
    icon: Int?,
    modifier: Modifier = Modifier,
    style: MgButtonStyle = MgButtonStyle.Primary,
    onClick: () -> Unit
) {

    // Typed as a RowScope extension because that is the type the Material button content slot
    // takes; the inner Row puts the icon before the text, aligned to the top.
    val content: @Composable RowScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null icon shows only the text; a non-null value is a drawable resource id for
            // painterResource, tinted with the content color the enclosing button provides, so the
            // icon matches the text.
            icon?.let { id ->
                Image(
                    painter = painterResource(id),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(LocalContentColor.current)
                )
            }
            Text(text = title)
        }
    }

    when (style) {
        MgButtonStyle.Primary -> {
            // defaultMinSize only sets a lower bound, so a caller's modifier can still make the
            // button taller.
            Button(
                onClick = onClick,
                modifier = modifier.defaultMinSize(
                    minHeight = dimensionResource(R.dimen.button_height_compose)
                ),
                shape = RoundedCornerShape(dimensionResource(R.dimen.general_corner_radius)),
                content = content
            )
        }
        MgButtonStyle.Secondary -> {
            // Read outside OutlinedButton so that the border, the text and the icon all use the
            // content color of the caller's surroundings instead of the button's default colors.
            val color = LocalContentColor.current
            OutlinedButton(
                onClick = onClick,
                modifier = modifier.defaultMinSize(
                    minHeight = dimensionResource(R.dimen.button_height_compose)
                ),
                shape = RoundedCornerShape(dimensionResource(R.dimen.general_corner_radius)),
                border = BorderStroke(ButtonDefaults.outlinedBorder.width, SolidColor(color)),
                colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = color
                ),
                content = content
            )
        }
    }
}

@Composable
fun MGLoadingButton(modifier: Modifier = Modifier) {

    Card(modifier = modifier, elevation = 0.dp) {
    }
}
