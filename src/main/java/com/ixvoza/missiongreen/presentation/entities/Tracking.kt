/*
 * Holds one tracking entry: its type, CO2 reduction and distance, each kept as text rather than
 * numbers.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Tracking(
    val type: String,
    val co2Reduction: String,
    val distance: String,

)
