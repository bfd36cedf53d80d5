/*
 * Holds one task's data as it is decoded from or encoded to the network, including nullable
 * favorite and done flags and nullable option entities.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

/**
 * Properties with defaults, such as doneCounter falling back to 1, may be missing from serialized
 * input.
 */
@Serializable
data class TaskNetworkEntity(
    val id: String,
    val title: String,
    var description: String,
    var category: String,
    var isFavorite: Boolean?,
    var doneCounter: Int = 1,
    var isDone: Boolean?,
    var co2Reduction: String,
    var imageUrl: String,
    val linkLabel: String? = null,
    val linkUrl: String? = null,
    var optionsType: String = "",
    var options: List<TaskNetworkListOptionsEntity>?,
)
