/*
 * Groups favorite and done task items, categories and a recommendation; any of them may be null.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Tasks(
    val favoriteTasks: List<TaskListItem>?,
    val doneTasks: List<TaskListItem>?,
    val categories: List<Category>?,
    val recommendation: Recommendation?
)
