/*
 * Holds one task's full data as immutable values; its options, favorite and done flags, and link
 * label and URL may be null, so readers must handle absent values.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Task (
    val id: String,
    val missionId: String,
    val title: String,
    val category: String,
    val optionsType: String,
    val description: String,
    val co2Reduction: String,
    val imageUrl: String,
    val doneCounter: Int,
    val options: List<TaskOption>?,
    val isFavorite: Boolean?,
    val isDone: Boolean?,
    val linkLabel: String?,
    val linkUrl: String?
)
