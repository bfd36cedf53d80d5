/*
 * Serializes a device token into a JSON request body under the key deviceToken; the token may be
 * null.
 */
package com.ixvoza.missiongreen.data.network.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestBodyDeviceToken(
    @SerialName("deviceToken") val deviceToken: String?,
)
