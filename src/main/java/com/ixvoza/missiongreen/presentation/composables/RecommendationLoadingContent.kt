/*
 * Shows a loading placeholder for a recommendation: a flat 148dp platinum square beside a column
 * of two shimmering bars, each 12dp high. The bars are separated by a 2dp gap.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RecommendationLoadingContent() {
    Row {
        // A fixed-size Spacer with a background draws the square without needing any content of
        // its own.
        Spacer(
            modifier = Modifier.size(148.dp).background(
                MGColors.platinum
            )
        )
        Column {
            // Only the first bar takes the top padding, so the pair starts below the standard
            // content spacing. fillMaxWidth fills only the width the Row leaves after the square.
            LoadingShimmer(
                modifier = Modifier
                    .padding(top = MGSpacings.padding_content_vertical)
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth().height(12.dp)
            )
            Spacer(
                modifier = Modifier.height(
                    2.dp
                )
            )
            // Here fillMaxWidth comes before the padding, but the result still matches the first
            // bar: a 12dp-high bar inset 12dp on each side.
            LoadingShimmer(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 12.dp).height(12.dp)
            )
        }
    }
}
