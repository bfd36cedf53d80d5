/*
 * Holds the registration form as one immutable state: field text, per-field validity flags,
 * checkbox choices and error or rationale flags. The validity flags default to true, and the two
 * pair helpers only AND stored flags, whereas isValidInput re-validates the raw strings.
 */
package com.ixvoza.missiongreen.presentation.profile.register

import com.ixvoza.missiongreen.util.isValidEmail
import com.ixvoza.missiongreen.util.isValidEmailDomain
import com.ixvoza.missiongreen.util.isValidName
import com.ixvoza.missiongreen.util.isValidPassword

data class RegisterUIState(
    val name: String = "",
    val validName: Boolean = true,
    val email: String = "",
    val validEmail: Boolean = true,
    val validEmailDomain: Boolean = true,
    val password: String = "",
    val validPassword: Boolean = true,
    val passwordRepetition: String = "",
    val validPasswordRepetition: Boolean = true,
    val validMatchingPasswords: Boolean = true,
    val policyChecked: Boolean = false,
    val motionTrackingChecked: Boolean = false,
    val analyticsChecked: Boolean = false,
    val signInFailed: Boolean = false,
    val showPermissionRationale: Boolean = false
) {
    fun isValidMailInput(): Boolean = validEmail && validEmailDomain

    fun isValidPasswordRepetitionInput(): Boolean = validPasswordRepetition && validMatchingPasswords

    /**
     * All five checks must pass, so an unchecked policy box or a repetition differing from the
     * password gives false; the motion tracking and analytics choices are ignored.
     */
    fun isValidInput(): Boolean =
        listOf(
            name.isValidName(),
            email.isValidEmail() && email.isValidEmailDomain(),
            password.isValidPassword(),
            passwordRepetition.isValidPassword() && passwordRepetition == password,
            policyChecked
        )
            .all { it }
}
