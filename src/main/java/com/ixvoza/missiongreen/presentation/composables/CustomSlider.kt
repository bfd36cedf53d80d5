/*
 * Wraps the material Slider and passes each argument straight through, so callers must supply
 * steps, colors and the finished callback.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.material.Slider
import androidx.compose.material.SliderColors
import androidx.compose.runtime.Composable

/**
 * The app's slider: a material Slider with the given range, steps and colors.
 */
@Composable
fun CustomSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    enabled: Boolean,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Int,
    onValueChangeFinished: () -> Unit,
    colors: SliderColors,
) {
    // steps counts the values between the range ends; for example, 0f..10f with steps 9 allows
    // whole numbers only.
    Slider(
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        valueRange = valueRange,
        steps = steps,
        onValueChangeFinished = onValueChangeFinished,
        colors = colors
    )
}
