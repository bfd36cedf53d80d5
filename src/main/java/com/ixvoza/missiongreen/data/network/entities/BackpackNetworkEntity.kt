/*
 * Serializable backpack payload with a nullable first value, two required doubles and nested
 * teaser entities.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class BackpackNetworkEntity(
    var backpackMe: Double?,
    var backpackAverage: Double,
    var maxComparison: Double,
    var teasers: List<TeaserNetworkEntity>,
)
