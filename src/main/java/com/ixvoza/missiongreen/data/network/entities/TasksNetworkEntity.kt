/*
 * Decoded task overview; favorites, done tasks and recommendation may be null, but their keys must
 * still appear in the JSON.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class TasksNetworkEntity(
    val favoriteTasks: List<TaskNetworkListEntity>?,
    val doneTasks: List<TaskNetworkListEntity>?,
    val categories: List<CategoryNetworkEntity>,
    val recommendation: RecommendationNetworkEntity?,
)
