package com.ixvoza.missiongreen.data.network

/**
 * Exception thrown when calling the API if the response is not successful.
 *
 * @property code HTTP status code.
 * @property statusMessage HTTP status message.
 */
data class HttpError(val code: Int, val statusMessage: String) : Exception("HTTP Error $code - \"$statusMessage\"")
