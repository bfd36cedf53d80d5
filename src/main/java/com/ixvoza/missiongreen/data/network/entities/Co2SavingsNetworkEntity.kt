/*
 * Decodes participant count, goal and current totals with kotlinx.serialization; me alone may be
 * null.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class Co2SavingsNetworkEntity(
    val participants: Int,
    val goal: Double,
    val current: Double,
    val me: Double?,
)
