/*
 * Turns stored "lat,lng" text back into a Location for distance calculations.
 */
package com.ixvoza.missiongreen.data.movement

import android.location.Location

// Parses a "latitude,longitude" string
internal fun String?.toLocation(): Location? =
    if(this.isNullOrEmpty()) null
    else Location(null as String?).apply {
        // E.g. "52.5,13.4" yields latitude 52.5 and longitude 13.4.
        val (lat, lng) = split(',')
        latitude = lat.toDouble()
        longitude = lng.toDouble()
    }
