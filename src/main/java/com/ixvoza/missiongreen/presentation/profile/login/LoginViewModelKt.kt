@file:JvmName("LoginViewModelKt")

package com.ixvoza.missiongreen.presentation.profile.login

/**
 * NO_RESPONSE and any other state count as not an error.
 */
val LoginResponseState.isError
    get() = this == LoginResponseState.WRONG_CREDENTIALS || this == LoginResponseState.GENERIC_ERROR
