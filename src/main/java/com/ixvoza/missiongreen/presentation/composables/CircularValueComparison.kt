package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * A Composable that, given a reference value and an actual value, displays a
 * smaller circle on top of bigger circle.
 *
 * The circles overlap a little, and show the "value" and a "caption" for each
 * one.
 *
 * @param referenceValue The reference value
 * @param referenceCaption A caption for the reference value
 * @param actualValue The actual value
 * @param actualCaption A caption for the actual value
 * @param modifier A Modifier
 */
@Composable
fun CircularValueComparison(
    referenceValue: String,
    referenceCaption: String,
    actualValue: String,
    actualCaption: String,
    modifier: Modifier = Modifier
) {
    // The box takes its height from the taller, larger circle. The smaller circle is anchored to
    // the top edge, so it never extends below the larger one.
    Box(modifier = modifier.fillMaxWidth()) {
        // The larger circle spans 66% of the width. The smaller circle spans 44%, so together they
        // cover 110% and overlap by 10% of the width.
        Column(
            modifier = Modifier
                .fillMaxWidth(.66f)
                .border(1.dp, MaterialTheme.colors.onSurface, CircleShape)
                .align(Alignment.TopStart)
                .aspectRatio(1f)
                .padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = referenceValue,
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = referenceCaption,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
            )
        }

        // Declared after the larger circle, so it is drawn on top of it where the two overlap.
        Column(
            modifier = Modifier
                .fillMaxWidth(.44f)
                .background(color = MaterialTheme.colors.primary, shape = CircleShape)
                .align(Alignment.TopEnd)
                .aspectRatio(1f)
                .padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = actualValue,
                color = MaterialTheme.colors.onPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = actualCaption,
                color = MaterialTheme.colors.onPrimary,
                textAlign = TextAlign.Center,
            )
        }
    }
}
