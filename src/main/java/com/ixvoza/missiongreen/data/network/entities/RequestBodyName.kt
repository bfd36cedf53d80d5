/*
 * Serializable request body holding one nickname string.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.Serializable

@Serializable
data class RequestBodyName(val nickname: String)
