/*
 * Serializable holder of an image URL, description and link; no field has a default, so each must
 * be present when decoded.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class VodafoneInformationNetworkEntity(
    val imageUrl: String,
    val description: String,
    val link: String
)
