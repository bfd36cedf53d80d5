/*
 * Closes the location help screen by popping the navigator's back stack when the close action
 * runs.
 */
package com.ixvoza.missiongreen.presentation.impact.locationHelp

import androidx.lifecycle.ViewModel

import com.ixvoza.missiongreen.navigation.Navigator

class LocationHelpViewModel(
    private val navigator: Navigator
) : ViewModel() {

    fun onCloseClicked() {
        navigator.popBackStack()
    }
}
