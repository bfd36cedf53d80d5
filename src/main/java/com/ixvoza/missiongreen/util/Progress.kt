/*
 * Converts a value into a 0..1 fraction of a maximum, returning 0 when the maximum is not
 * positive.
 */
package com.ixvoza.missiongreen.util

import timber.log.Timber

fun Double.normalizeProgress(maxValue : Double) : Float {
    var normalizedProgress = 0f;
    try {
        if (maxValue > 0) {
            // For example, 150.0 of 100.0 gives 1.5, which is clamped to 1.0.
            normalizedProgress = (this / maxValue).toFloat().coerceIn(0.0f, 1.0f)
        } else {
            Timber.e("Backpack - Error calculating normalized progress - maxValue is <= 0 - $maxValue")
        }
    }catch(e: ArithmeticException) {
        Timber.e("Backpack - Error calculating normalized progress - $e")
    }

    return normalizedProgress;
}
