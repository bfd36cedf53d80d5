package com.ixvoza.missiongreen.data.network

import retrofit2.Response

private const val EMAIL = "email"

/**
 * Extension function to throw an [HttpError] if the response is not successful.
 */
private fun Response<*>.throwIfNotSuccessful() {
  // Both success and failure are decided by isSuccessful, so only 2xx codes pass; the body is not
  // read here.
  if (!isSuccessful) throw HttpError(code(), message())
}
