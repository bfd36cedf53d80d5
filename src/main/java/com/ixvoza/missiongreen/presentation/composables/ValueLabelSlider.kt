package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.math.roundToInt

/**
 * Integer slider between minValue and maxValue. It reports its value only when a drag ends, not on
 * every move.
 */
@Composable
fun ValueLabelSlider(
    minValue: Int,
    maxValue: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onValueChanged: (Int) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The position starts at minValue, and the remember call keeps it across recompositions.
        var sliderPosition by remember { mutableStateOf(minValue.toFloat()) }
        val colors = SliderDefaults.colors(
            thumbColor = MGColors.light_grey,
            activeTrackColor = MGColors.turquoise,
            inactiveTrackColor = MGColors.turquoise_20,
            disabledInactiveTrackColor = MGColors.turquoise_20,
            activeTickColor = Color.Transparent,
            inactiveTickColor = Color.Transparent,
            disabledActiveTickColor = Color.Transparent,
            disabledInactiveTickColor = Color.Transparent
        )
        // With steps = maxValue - minValue - 1, minValue 1 and maxValue 10 give 8 inner stops, so
        // there are 10 positions, one per integer from 1 to 10.
        CustomSlider(
            value = sliderPosition,
            onValueChange = { sliderPosition = it },
            enabled = enabled,
            valueRange = minValue.toFloat()..maxValue.toFloat(),
            steps = maxValue - minValue - 1,
            // Report the rounded position only once the user releases the slider
            onValueChangeFinished = {
                onValueChanged(sliderPosition.roundToInt())
            },
            colors = colors
        )
    }
}
