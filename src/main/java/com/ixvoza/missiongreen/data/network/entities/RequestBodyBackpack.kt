/*
 * Serializes one Double into a JSON request body under the key backpackMe.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBodyBackpack (
        @SerialName("backpackMe") val backpackMe: Double
)
