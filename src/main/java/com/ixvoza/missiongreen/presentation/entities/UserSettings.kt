/*
 * Holds a user's settings; callers must pass both booleans, while lastMissionSeen and
 * lastAchievementsList fall back to empty values.
 */
package com.ixvoza.missiongreen.presentation.entities

import com.ixvoza.missiongreen.data.network.entities.AchievementNetworkEntity

data class UserSettings(
    val backpackDataProtectionAccepted: Boolean,
    val lastMissionSeen: String = "",
    val movementTrackingEnabled: Boolean,
    val lastAchievementsList: List<AchievementNetworkEntity> = emptyList()
)
