/*
 * Models what tracking may require: a logged-in user, location services, or a named set of
 * permissions.
 */
package com.ixvoza.missiongreen.domain.usecases.movementtracking

sealed class TrackingPrecondition {
    object UserLoggedIn : TrackingPrecondition()
    object LocationServices : TrackingPrecondition()
    data class Permissions(val permissions: Set<String>) : TrackingPrecondition()
}
