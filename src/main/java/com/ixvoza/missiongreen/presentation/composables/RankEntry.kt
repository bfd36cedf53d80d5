/*
 * Holds one leaderboard row: position, name, task count and savings.
 */
package com.ixvoza.missiongreen.presentation.composables

data class RankEntry(
    val rank: Int,
    val name: String,
    val tasks: Int,
    val savings: Float
)
