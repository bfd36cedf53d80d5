/*
 * Error categories that ErrorEvents sends as the mg.presented_error_type value.
 */
package com.ixvoza.missiongreen.data.analytics

enum class ErrorType(val errorType: String) {
    TECHNICAL("technical"),
    VALIDATION("validation"),
    AUTHENTICATION("authentication")
}
