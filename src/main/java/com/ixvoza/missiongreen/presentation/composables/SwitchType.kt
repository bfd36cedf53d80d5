/*
 * Names two kinds of switch, NORMAL and PERMISSION.
 */
package com.ixvoza.missiongreen.presentation.composables

enum class SwitchType {
    NORMAL, PERMISSION
}
