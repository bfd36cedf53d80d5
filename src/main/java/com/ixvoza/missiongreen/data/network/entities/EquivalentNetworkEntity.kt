/*
 * Pairs a description with an image URL in a kotlinx.serialization data class.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class EquivalentNetworkEntity(
    var description: String,
    var imageUrl: String
)
