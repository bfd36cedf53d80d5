/*
 * Wraps a single nickname string in a serializable object for network exchange.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class UsernameNetworkEntity(
    var nickname: String
)
