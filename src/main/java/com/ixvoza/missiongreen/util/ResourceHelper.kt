/*
 * Maps a Play Services detected-activity type to a drawable resource id, so each recognised
 * activity gets its own icon.
 */
@file:JvmName("ResourceHelper")

package com.ixvoza.missiongreen.util

import com.google.android.gms.location.DetectedActivity
import com.ixvoza.missiongreen.R

// unknown activity types get the help icon
fun getImageResourceByDetectedActivityType(detectedActivityType: Int): Int {
    var resourceId = R.drawable.ic_baseline_help_outline_24
    // The when has no else branch, so unmatched types keep the default set above.
    when (detectedActivityType) {
        // WALKING and ON_FOOT both map to the walking icon.
        DetectedActivity.WALKING -> {
            resourceId = R.drawable.ic_baseline_directions_walk_24
        }
        DetectedActivity.RUNNING -> {
            resourceId = R.drawable.ic_baseline_directions_run_24
        }
        DetectedActivity.ON_BICYCLE -> {
            resourceId = R.drawable.ic_baseline_directions_bike_24
        }
        DetectedActivity.ON_FOOT -> {
            resourceId = R.drawable.ic_baseline_directions_walk_24
        }
        DetectedActivity.IN_VEHICLE -> {
            resourceId = R.drawable.ic_baseline_directions_car_24
        }
        DetectedActivity.STILL -> {
            // STILL shows a cafe icon rather than a movement icon.
            resourceId = R.drawable.ic_baseline_local_cafe_24
        }
    }
    return resourceId
}
