/*
 * Groups a nullable backpackMe value, an average, a comparison maximum and a list of teasers.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Backpack(
        val backpackMe: Double?,
        val backpackAverage: Double,
        val maxComparison: Double,
        val teasers: List<Teaser>
)
