/*
 * Kotlinx-serializable achievement record with an image URL, a title and an optional date string.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class AchievementNetworkEntity(
    var imageUrl: String,
    var title: String,
    var date: String?
)
