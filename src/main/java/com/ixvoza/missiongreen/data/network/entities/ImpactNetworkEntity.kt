/*
 * Groups a CO2 reduction total held as text, a description, equivalents and share data into one
 * serializable record; only me and shareMe may be null.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class ImpactNetworkEntity(
    var totalCo2Reduction: String,
    var description: String,
    var equivalents: List<EquivalentNetworkEntity>,
    var me: UserImpactNetworkEntity?,
    var shareAll: ShareInformationNetworkEntity,
    var shareMe: ShareInformationNetworkEntity?
)
