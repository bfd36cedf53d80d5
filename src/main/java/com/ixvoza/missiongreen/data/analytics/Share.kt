/*
 * Pairs each share option with the label string stored in value.
 */
package com.ixvoza.missiongreen.data.analytics

enum class Share(val value: String) {
    SHARE_RESULT_OVERALL("overall success"),
    SHARE_RESULT_OWN("own contribution")
}
