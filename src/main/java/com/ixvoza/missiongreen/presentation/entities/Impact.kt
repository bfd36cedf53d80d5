/*
 * Bundles total reduction text, description, equivalents and shareAll; me and shareMe may be null.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Impact(
        val totalCo2Reduction: String,
        val description: String,
        val equivalents: List<Equivalent>,
        val me: UserImpact?,
        val shareAll: ShareInformation,
        val shareMe: ShareInformation?
)
