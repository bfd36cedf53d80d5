/*
 * Serializable category: a read-only name plus a reassignable list of task entities.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class CategoryNetworkEntity(
    val name: String,
    var tasks: List<TaskNetworkListEntity>,
)
