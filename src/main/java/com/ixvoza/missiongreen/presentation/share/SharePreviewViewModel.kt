/*
 * Handles the share hint dialog's dismissal by asking the navigator to pop its back stack.
 */
package com.ixvoza.missiongreen.presentation.share

import androidx.lifecycle.ViewModel
import com.ixvoza.missiongreen.navigation.Navigator

class SharePreviewViewModel(
    private val navigator: Navigator
): ViewModel() {

    fun onCloseClicked() {
        navigator.popBackStack()
    }
}
