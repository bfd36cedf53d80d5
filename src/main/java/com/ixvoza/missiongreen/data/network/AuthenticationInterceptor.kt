/*
 * Adds a bearer Authorization header carrying the access token to each outgoing OkHttp request
 * while the repository reports a logged-in state, and passes the request through unchanged
 * otherwise.
 */
package com.ixvoza.missiongreen.data.network

import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/** OKHttp interceptor to add auth header if logged in. */
class AuthenticationInterceptor(private val authRepository: AuthorizationRepository) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    // runBlocking holds the OkHttp calling thread until the suspend lookup returns, since
    // intercept is not a suspend function.
    val authState = runBlocking { authRepository.getAuthorizationState() }
    val originalRequest = chain.request()

    val newRequest =
      if (authState is AuthorizationState.LoggedIn) {
        originalRequest.newBuilder().header("Authorization", "Bearer ${authState.accessToken}").build()
      } else {
        originalRequest
      }
    return chain.proceed(newRequest)
  }
}
