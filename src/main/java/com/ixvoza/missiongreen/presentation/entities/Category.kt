/*
 * Pairs a category name with its list of task list items.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Category(
        val name: String,
        val tasks: List<TaskListItem>)
