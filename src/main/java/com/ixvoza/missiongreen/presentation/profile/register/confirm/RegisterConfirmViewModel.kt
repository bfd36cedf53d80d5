/*
 * Closing the confirmation asks the Navigator to pop the back stack towards the profile
 * destination; the view model keeps no state.
 */
package com.ixvoza.missiongreen.presentation.profile.register.confirm

import androidx.lifecycle.ViewModel
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator

class RegisterConfirmViewModel(private val navigator: Navigator) : ViewModel() {

    fun onCloseSelected() {
        navigator.popBackStack(Destination.Profile.ProfileDestination)
    }
}
