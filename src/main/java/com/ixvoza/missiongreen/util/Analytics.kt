/*
 * Converts an opt-in choice between its string form, the OptState enum, a Boolean and the Adobe
 * SDK's MobilePrivacyStatus.
 */
package com.ixvoza.missiongreen.util

import com.adobe.marketing.mobile.MobilePrivacyStatus

/**
 * Any string that equals neither value maps to UNKNOWN, and the comparison is case-sensitive.
 */
fun String.toOptState(): OptState = when {
    this == OptState.OPT_IN.value -> OptState.OPT_IN
    this == OptState.OPT_OUT.value -> OptState.OPT_OUT
    else -> OptState.UNKNOWN
}

fun OptState.toMobilePrivacyStatus(): MobilePrivacyStatus = when (this) {
    OptState.OPT_IN -> MobilePrivacyStatus.OPT_IN
    OptState.OPT_OUT -> MobilePrivacyStatus.OPT_OUT
    OptState.UNKNOWN -> MobilePrivacyStatus.UNKNOWN
}

fun OptState.toBoolean(): Boolean = when (this) {
    OptState.OPT_IN -> true
    OptState.OPT_OUT -> false
    // UNKNOWN counts as not opted in. As a result, UNKNOWN converted to false and back with
    // Boolean.toOptState becomes OPT_OUT.
    OptState.UNKNOWN -> false
}

fun Boolean.toOptState(): OptState = if (this) OptState.OPT_IN else OptState.OPT_OUT
