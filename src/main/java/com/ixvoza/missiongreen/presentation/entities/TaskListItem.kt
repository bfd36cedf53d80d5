/*
 * Lighter task summary for lists: unlike Task it carries no description or links, and its done
 * flag is named isCompleted.
 */
package com.ixvoza.missiongreen.presentation.entities

data class TaskListItem(
    val id: String,
    val title: String,
    val co2Reduction: String,
    val imageUrl: String,
    val doneCounter: Int,
    val options: List<TaskOption>?,
    val isFavorite: Boolean?,
    val isCompleted: Boolean?
)
