/*
 * Plain settings snapshot, built from UserSettings by toNetworkEntity in Mappers and not stored as
 * a Room table.
 */
package com.ixvoza.missiongreen.data.storage.entities

import com.ixvoza.missiongreen.data.network.entities.AchievementNetworkEntity

data class UserSettingsData(
    val backpackDataProtectionAccepted: Boolean,
    val lastMissionSeen: String = "",
    val lastAchievementsSeen: List<AchievementNetworkEntity>,
    val movementTrackingEnabled: Boolean,
)
