/*
 * One ranked entry with a name, saving, task count and nullable me flag.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Co2Saver(
        val rank: Int,
        val name: String,
        val saving: Double,
        val totalTasks: Int,
        val me: Boolean?
)
