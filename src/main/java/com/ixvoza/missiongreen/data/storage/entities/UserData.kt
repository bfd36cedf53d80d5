/*
 * Plain holder for a user's name and email, not a Room entity.
 */
package com.ixvoza.missiongreen.data.storage.entities

data class UserData(
    val name: String,
    val email: String,
)
