@file:JvmName("ResourceHelper")

package com.ixvoza.missiongreen.util

import com.ixvoza.missiongreen.R

// unknown activity types get the help icon
fun getImageResourceByDetectedActivityType(detectedActivityType: Int): Int {
    // Any value not listed keeps the help icon.
    var resourceId = R.drawable.ic_baseline_help_outline_24
    when (detectedActivityType) {
        // 7 and 2 both map to the walking icon.
        7 -> {
            resourceId = R.drawable.ic_baseline_directions_walk_24
        }
        8 -> {
            resourceId = R.drawable.ic_baseline_directions_run_24
        }
        1 -> {
            resourceId = R.drawable.ic_baseline_directions_bike_24
        }
        2 -> {
            resourceId = R.drawable.ic_baseline_directions_walk_24
        }
        0 -> {
            resourceId = R.drawable.ic_baseline_directions_car_24
        }
        3 -> {
            resourceId = R.drawable.ic_baseline_local_cafe_24
        }
    }
    return resourceId
}
