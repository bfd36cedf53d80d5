/*
 * Either a logged-in user with tokens, where email and idToken may be null, or logged out.
 */
package com.ixvoza.missiongreen.data.authorization

sealed class AuthorizationState {
    data class LoggedIn(
        val name: String,
        val email: String?,
        val accessToken: String,
        val idToken: String?
    ) : AuthorizationState()
    object LoggedOut : AuthorizationState()
}
