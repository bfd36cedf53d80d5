/*
 * Maps each constant to a suffix string, exposed as domain; every suffix starts with "@".
 */
package com.ixvoza.missiongreen.util

internal enum class Domains(val domain: String) {
    VODAFONE("@operator.example"),
    GRANDCENTRIX("@agency.example"),
    UNITYMEDIA("@cable.example"),
    VANTAGETOWERS("@towers.example"),
    EXT_VODAFONE("@ext.agency.example")
}
