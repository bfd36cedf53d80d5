/*
 * Carries a user's name and email address, both as plain strings.
 */
package com.ixvoza.missiongreen.presentation.entities

data class User(val name: String, val email: String)
