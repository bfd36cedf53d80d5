/*
 * Serializable teaser record; all four string fields lack defaults, so decoding needs each one.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class TeaserNetworkEntity(
    var link: String,
    var imageUrl: String,
    var title: String,
    var description: String
)
