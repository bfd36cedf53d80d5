/*
 * Room row for the mission_cache table, keyed by the mission id string. Start and end dates stay
 * nullable plain strings rather than converted Date values.
 */
package com.ixvoza.missiongreen.data.storage.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "mission_cache")
data class MissionCacheEntity(
    @PrimaryKey
    var id: String,
    var status: String,
    var title: String,
    var description: String,
    var startDate: String?,
    var endDate: String?,
    var co2Reduction: Double,
    var imageUrl: String?,
    var videoUrl: String?,
)
