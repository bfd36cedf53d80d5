/*
 * Handles the imprint dialog's close action by popping the navigator's back stack, returning to
 * the previous destination.
 */
package com.ixvoza.missiongreen.presentation.profile.imprint

import androidx.lifecycle.ViewModel
import com.ixvoza.missiongreen.navigation.Navigator

class ImprintViewModel(private val navigator: Navigator) : ViewModel() {

    fun onCloseSelected() {
        navigator.popBackStack()
    }
}
