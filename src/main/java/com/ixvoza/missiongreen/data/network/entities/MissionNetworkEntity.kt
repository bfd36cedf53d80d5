/*
 * Holds one mission as decoded from backend JSON by kotlinx.serialization; every field is non-null
 * and has no default, so a response lacking any key fails to decode.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class MissionNetworkEntity(
    val id: String,
    val title: String,
    val description: String,
    val startDate: String,
    val endDate: String,
    val co2savings: Co2SavingsNetworkEntity,
    val imageUrl: String,
    val tasks: List<TaskNetworkListEntity>,
    val vodafoneInformation: VodafoneInformationNetworkEntity,
    val shareInformation: ShareInformationNetworkEntity,
    val topCo2Savers: List<Co2SaverNetworkEntity>,
)
