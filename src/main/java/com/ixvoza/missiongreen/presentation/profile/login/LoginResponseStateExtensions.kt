/*
 * Treats only wrong credentials and generic errors as error states.
 */
package com.ixvoza.missiongreen.presentation.profile.login

fun LoginResponseState.isError() =
    this == LoginResponseState.WRONG_CREDENTIALS || this == LoginResponseState.GENERIC_ERROR
