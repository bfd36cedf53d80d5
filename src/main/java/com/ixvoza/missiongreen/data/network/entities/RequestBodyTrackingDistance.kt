/*
 * Serializable request body that carries a distance and a tracking type string, with constants for
 * the two type values.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

const val TrackingTypeWalking = "walking"
const val TrackingTypeCycling = "cycling"

@Serializable
data class RequestBodyTrackingDistance(
    val distance: Double,
    val type: String
)
