/*
 * Holds one mission's display data: plain-string dates, CO2 savings, tasks, share details and top
 * savers.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Mission(
    val id: String,
    val title: String,
    var description: String,
    var startDate: String,
    var endDate: String,
    var co2Savings: Co2Savings,
    val imageUrl: String,
    val tasks: List<TaskListItem>,
    var vodafoneInformation: VodafoneInformation,
    var shareInformation: ShareInformation,
    var topCo2Savers: List<Co2Saver>
)
