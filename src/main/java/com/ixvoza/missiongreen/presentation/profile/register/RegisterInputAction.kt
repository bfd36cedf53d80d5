/*
 * Defines the closed set of register-screen input events: each carries the new text or checkbox
 * state, and because the class is sealed, a `when` over it can be exhaustive.
 */
package com.ixvoza.missiongreen.presentation.profile.register

/**
 * Action wrapper definitions for user input-related actions
 */
sealed class RegisterInputAction {
    data class NameChanged(val name: String) : RegisterInputAction()
    data class EmailChanged(val email: String) : RegisterInputAction()
    data class PasswordChanged(val password: String) : RegisterInputAction()
    data class PasswordRepetitionChanged(val passwordRepetition: String) : RegisterInputAction()
    /**
     * Carries the checkbox's new checked state rather than a toggle request.
     */
    data class PolicyChanged(val checked: Boolean) : RegisterInputAction()
    data class AnalyticsChanged(val checked: Boolean) : RegisterInputAction()
    /**
     * A singleton with no payload, so every dispatch is the same instance.
     */
    object ShowRationale : RegisterInputAction()
}
