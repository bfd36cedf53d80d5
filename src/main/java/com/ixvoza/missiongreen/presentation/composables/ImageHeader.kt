/*
 * Builds the top banner for tab screens: a full-width background with a title row and an optional
 * subtitle drawn over it. The three public functions pick the background (a local drawable, a
 * remote image or a flat placeholder) and fill the text slots. Each one puts the same tappable
 * profile picture in the end slot, and all of them hand the layout to the private TabHeader.
 * TabHeader stacks the background first and then a column pushed below the status bar. That
 * column's row splits the width 1:3:1 between the start, title and end slots.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.ixvoza.missiongreen.R

/**
 * Header over a bundled drawable. The title and the optional subtitle are drawn in the on-image
 * color in bold, and tapping the profile icon calls onOpenProfile.
 */
@Composable
fun ImageHeader(
    @DrawableRes image: Int,
    title: String,
    subTitle: String? = null,
    onOpenProfile: () -> Unit,
    height: Dp? = null
) {
    // With a null height, a plain Modifier is used, so the image's height comes only from
    // FillWidth scaling of the drawable's aspect ratio. A given height fixes it instead, for
    // example 200 dp.
    val imageModifier = height?.let { Modifier.height(height) } ?: Modifier
    TabHeader(
        background = {
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
                modifier = imageModifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        },
        titleContent = {
            Text(
                text = title,
                style = MaterialTheme.typography.h3,
                color = MGColors.onImage,
                fontWeight = FontWeight.Bold
            )
        },
        subTitleContent = {
            subTitle?.let { sub ->
                Text(
                    text = sub,
                    style = MaterialTheme.typography.body1,
                    color = MGColors.onImage,
                    fontWeight = FontWeight.Bold
                )
            }
        },
        endContent = {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            ) {
                Image(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.user_picture_size))
                        .clickable {
                            // This is the only route out of the header. The callback runs on each
                            // tap and does nothing else here.
                            onOpenProfile()
                        },
                    painter = painterResource(id = R.drawable.ic_user_profile),
                    contentDescription = stringResource(R.string.profile_main_title)
                )
            }
        }
    )
}

/**
 * Header over a remote image. It has the same slots and profile button as the drawable version,
 * but the background is loaded from imageUrl through NetworkImage.
 */
@Composable
fun ImageHeader(
    imageUrl: String,
    title: String,
    subTitle: String? = null,
    onOpenProfile: () -> Unit,
    height: Dp = 0.dp
) {
    // The background gets a 56 dp minimum height so the header keeps a floor however small
    // NetworkImage measures.
    TabHeader(
        background = {
            NetworkImage(
                imageUrl,
                null,
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 56.dp),
                contentScale = ContentScale.FillWidth
            )
        },
        titleContent = {
            Text(
                text = title,
                style = MaterialTheme.typography.h3,
                color = MGColors.onImage,
                fontWeight = FontWeight.Bold
            )
        },
        subTitleContent = {
            subTitle?.let { sub ->
                Text(
                    text = sub,
                    style = MaterialTheme.typography.body1,
                    color = MGColors.onImage,
                    fontWeight = FontWeight.Bold
                )
            }
        },
        endContent = {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            ) {
                Image(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.user_picture_size))
                        .clickable {
                            onOpenProfile()
                        },
                    painter = painterResource(id = R.drawable.ic_user_profile),
                    contentDescription = stringResource(R.string.profile_main_title)
                )
            }
        }
    )
}

/**
 * Placeholder header for the loading state. It draws a platinum box of the given height, 160 dp by
 * default, with an empty title and no subtitle, and keeps the profile button usable.
 */
@Composable
fun LoadingHeader(
    onOpenProfile: () -> Unit,
    height: Dp = 160.dp
) {
    TabHeader(
        background = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(MGColors.platinum),
            )
        },
        titleContent = {},
        endContent = {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            ) {
                Image(
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.user_picture_size))
                        .clickable {
                            onOpenProfile()
                        },
                    painter = painterResource(id = R.drawable.ic_user_profile),
                    contentDescription = stringResource(R.string.profile_main_title)
                )
            }
        }
    )
}

/**
 * Shared layout for all headers. It is a Box whose first child is the background and whose second
 * child is the text column, so the text always draws on top of the background.
 */
@Composable
private fun TabHeader(
    background: @Composable BoxScope.() -> Unit,
    titleContent: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    subTitleContent: @Composable () -> Unit = {},
    startContent: @Composable BoxScope.() -> Unit = {},
    endContent: @Composable BoxScope.() -> Unit = {}
) {
    // Tab header with background, title, subtitle and optional start and end content
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // The background is invoked before the Column. Box draws its children in order, so moving
        // this line below the Column would hide the title behind the image.
        background.invoke(this)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .composed {
                    // Top padding equal to the status bar inset keeps the title row out from under
                    // the status bar. The padding is built inside composed because
                    // rememberInsetsPaddingValues is composable and reads LocalWindowInsets.
                    padding(
                        rememberInsetsPaddingValues(
                            insets = LocalWindowInsets.current.statusBars,
                            applyTop = true
                        )
                    )
                }
                .padding(top = MGSpacings.padding_content_top),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The row's width is shared by weight. On a 360 dp wide screen the start, title and
            // end boxes get 72, 216 and 72 dp, so the title stays centered even when only one side
            // slot has content.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) { startContent.invoke(this) }
                Box(
                    modifier = Modifier
                        .weight(3f),
                    contentAlignment = Alignment.TopCenter
                ) { titleContent.invoke(this) }

                // The end slot is aligned to the top end, which puts the profile picture in the
                // right-hand fifth of the row.
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopEnd
                ) { endContent.invoke(this) }
            }
            // The subtitle goes below the row, outside any weighted box. It is centered by the
            // column's horizontal alignment and can use the full width.
            subTitleContent.invoke()
        }
    }
}
