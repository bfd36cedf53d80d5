/*
 * Decoded task option; the min and max keys must be present, though they may be null.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class TaskNetworkListOptionsEntity(
    val id: String,
    val value: String,
    val min: Int?,
    val max: Int?,
)
