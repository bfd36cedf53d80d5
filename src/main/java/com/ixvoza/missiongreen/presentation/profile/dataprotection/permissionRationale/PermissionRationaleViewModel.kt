/*
 * Translates the rationale dialog's two actions into Navigator calls. The button leaves for an
 * external-activity settings destination, and closing pops the back stack.
 */
package com.ixvoza.missiongreen.presentation.profile.dataprotection.permissionRationale

import androidx.lifecycle.ViewModel
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator

class PermissionRationaleViewModel(
    private val navigator: Navigator,
) : ViewModel() {

    fun onSettingsSelected() {
        navigator.navigateTo(Destination.ExternalActivity.SettingsPermissionDestination)
    }

    fun onCloseSelected() {
        navigator.popBackStack()
    }
}
