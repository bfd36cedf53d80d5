/*
 * Carries a user's CO2 reduction total, task count, start string and nullable tracking and
 * achievement lists, converted to and from network data by kotlinx.serialization.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class UserImpactNetworkEntity(
    var co2Reduction: Double,
    var tasksCount: Int,
    var start: String,
    var tracking: List<TrackingNetworkEntity>?,
    var achievements: List<AchievementNetworkEntity>?
)
