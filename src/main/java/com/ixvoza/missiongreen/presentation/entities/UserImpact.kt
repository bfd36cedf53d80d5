/*
 * Sums up a user's CO2 reduction, task count and start text; both list fields may be null.
 */
package com.ixvoza.missiongreen.presentation.entities

data class UserImpact(
    val co2Reduction: Double,
    val tasksCount: Int,
    val start: String,
    val achievements: List<Achievement>?,
    val tracking: List<Tracking>?
)
