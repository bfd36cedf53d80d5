/*
 * Holds one task list item decoded with kotlinx.serialization, where id, title, co2Reduction and
 * imageUrl must be present.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from input: doneCounter then becomes 1 and the rest become
 * null.
 */
@Serializable
data class TaskNetworkListEntity(
    val id: String,
    val title: String,
    var co2Reduction: String,
    var imageUrl: String,
    var doneCounter: Int = 1,
    var options: List<TaskNetworkListOptionsEntity>? = null,
    var isCompleted: Boolean? = null,
    var isFavorite: Boolean? = null,
)
