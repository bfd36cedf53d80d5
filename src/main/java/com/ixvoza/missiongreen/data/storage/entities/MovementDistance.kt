/*
 * Room row for movement_distance, keyed by start time, so no two segments share a start. Dates are
 * stored as milliseconds through Converters.
 */
package com.ixvoza.missiongreen.data.storage.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "movement_distance")
data class MovementDistance(
    @PrimaryKey
    val startedAt: Date,
    val endedAt: Date = Date(0),
    val detectedActivity: Int,
    val confidence: Int,
    val distanceM: Float = 0f,
    val lastLocation: String? = null,
)
