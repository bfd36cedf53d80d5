/*
 * Serializable tracking record; co2Reduction and distance are kept as strings, not numbers.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class TrackingNetworkEntity(
    var type: String,
    var co2Reduction: String,
    var distance: String
)
