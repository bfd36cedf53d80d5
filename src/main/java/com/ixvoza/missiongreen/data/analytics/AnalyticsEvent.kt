/*
 * Pairs an event name with its string properties, which are empty by default.
 */
package com.ixvoza.missiongreen.data.analytics

data class AnalyticsEvent(
    val name: String,
    val properties: Map<String, String> = emptyMap()
)
