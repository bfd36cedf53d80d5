/*
 * Names the sign-in outcomes the login view reacts to; NO_RESPONSE means none yet.
 */
package com.ixvoza.missiongreen.presentation.profile.login

enum class LoginResponseState {
  NO_RESPONSE,
  WRONG_CREDENTIALS,
  GENERIC_ERROR,
}
