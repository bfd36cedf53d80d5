/*
 * Holds share data: per-platform app links, an image URL and share text.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all four are present.
 */
@Serializable
data class ShareInformationNetworkEntity(
    val androidUrl: String,
    val iosUrl: String,
    val imageUrl: String,
    val shareText: String
)
