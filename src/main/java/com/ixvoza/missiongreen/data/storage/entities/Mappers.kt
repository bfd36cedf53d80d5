/*
 * Extension functions that convert presentation-layer UserSettings and Achievement objects into
 * storage and network data classes by copying fields across.
 */
package com.ixvoza.missiongreen.data.storage.entities

import com.ixvoza.missiongreen.data.network.entities.AchievementNetworkEntity
import com.ixvoza.missiongreen.presentation.entities.Achievement
import com.ixvoza.missiongreen.presentation.entities.UserSettings

/**
 * Builds a UserSettingsData despite the function's name. lastAchievementsList maps to
 * lastAchievementsSeen, and lastMissionSeen is always passed, so its empty default is never used
 * here.
 */
fun UserSettings.toNetworkEntity(): UserSettingsData {
    return UserSettingsData(
        backpackDataProtectionAccepted = this.backpackDataProtectionAccepted,
        lastMissionSeen = this.lastMissionSeen,
        lastAchievementsSeen = this.lastAchievementsList,
        movementTrackingEnabled = this.movementTrackingEnabled
    )
}

fun Achievement.toNetworkEntity(): AchievementNetworkEntity {
    return AchievementNetworkEntity(
        imageUrl = this.imageUrl,
        title = this.title,
        date = this.date
    )
}
