/*
 * One option of a task, whose min and max values are nullable.
 */
package com.ixvoza.missiongreen.presentation.entities

data class TaskOption(
    val id: String,
    val optionValue: String,
    val min: Int?,
    val max: Int?
)
