/*
 * Decodes one ranked entry with kotlinx.serialization; me is nullable, so the payload can carry
 * null there.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class Co2SaverNetworkEntity(
    val rank: Int,
    val name: String,
    val saving: Double,
    val totalTasks: Int,
    val me: Boolean?,
)
