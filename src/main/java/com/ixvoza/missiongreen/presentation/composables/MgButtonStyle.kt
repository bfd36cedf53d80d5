/*
 * Selects between the two visual variants a button can take.
 */
package com.ixvoza.missiongreen.presentation.composables

enum class MgButtonStyle {
    Primary, Secondary
}
