package com.ixvoza.missiongreen.presentation.profile.dataprotection.locationDisabled

import androidx.lifecycle.ViewModel
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator

class LocationDisabledViewModel(
    private val navigator: Navigator
) : ViewModel() {

    /**
     * Leaves the dialog by popping the back stack, so the screen underneath reappears unchanged.
     */
    fun onCloseSelected() {
        navigator.popBackStack()
    }

    /**
     * Opens the system location settings, where location services can be turned on.
     */
    fun onSettingsSelected() {
        navigator.navigateTo(Destination.Profile.SettingsLocationDestination)
    }
}
