/*
 * Serializable request body that pairs an option id with an optional integer.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBodyTaskOption(
    val optionsId: String,
    @SerialName("value") val rangeValue: Int?
)
