/*
 * Exposes page paddings read from dimension resources. Every getter is @Composable because
 * dimensionResource needs the current composition's resources, so these values can only be read
 * inside composables.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource

import com.ixvoza.missiongreen.R

// Spacings to be used throughout the layouts
object MGSpacings {
    val padding_content_top
        @Composable get() = dimensionResource(R.dimen.margin_vertical_page_title_top)

    val padding_content_horizontal
        @Composable get() = dimensionResource(R.dimen.activity_horizontal_margin)

    val padding_content_vertical
        @Composable get() = dimensionResource(R.dimen.activity_vertical_margin)

    /**
     * Combines the activity margins, so the top edge uses the vertical margin rather than
     * padding_content_top.
     */
    val padding_content: PaddingValues
        @Composable get() = PaddingValues(
            horizontal = padding_content_horizontal,
            vertical = padding_content_vertical
        )

    val padding_page_header_vertical
        @Composable get() = dimensionResource(R.dimen.headline_margin_top)
}
