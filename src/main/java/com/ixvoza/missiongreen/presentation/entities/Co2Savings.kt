/*
 * Holds a participant count with goal and current amounts as doubles.
 */
package com.ixvoza.missiongreen.presentation.entities

data class Co2Savings(val participants: Int, val goal: Double, val current: Double)
