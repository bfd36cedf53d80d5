/*
 * Carries one recommendation's title, link, description and image URL through
 * kotlinx.serialization as JSON.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only title is fixed; link, description and imageUrl can be reassigned after decoding.
 */
@Serializable
data class RecommendationNetworkEntity(
    @SerialName("title") val title: String,
    @SerialName("link") var link: String,
    @SerialName("description") var description: String,
    @SerialName("imageUrl") var imageUrl: String,
)
