/*
 * Holds two start-up flags, with a finish call for each.
 */
package com.ixvoza.missiongreen.presentation.composables

interface AppStartState {
    val showIntro: Boolean
    val showTutorial: Boolean
    fun finishIntro()

    fun finishTutorial()
}
