/*
 * Shows the backpack information view with a ViewModel resolved through Koin, and hands
 * LaunchOnResume a block that records the backpack calculation screen as a screen event.
 */
package com.ixvoza.missiongreen.presentation.backpack

import androidx.compose.runtime.Composable

import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.presentation.composables.LaunchOnResume
import com.ixvoza.missiongreen.presentation.entities.ScreenName

import org.koin.androidx.compose.getViewModel

@Composable
fun BackpackInformationScreen() {
    val viewModel: BackpackInformationViewModel = getViewModel()
    LaunchOnResume {
        viewModel.trackEvent(Events.Screens.trackScreen(ScreenName.BACKPACK_CALCULATION_SCREEN))
    }
    BackpackInformationView(viewModel = viewModel)
}
