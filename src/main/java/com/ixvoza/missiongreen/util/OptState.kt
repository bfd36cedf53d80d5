/*
 * Opt-in states, each paired with a fixed string value.
 */
package com.ixvoza.missiongreen.util

enum class OptState(val value: String) {
    OPT_IN("optedin"),
    OPT_OUT("optedout"),
    UNKNOWN("optunknown");
}
