/*
 * Entry point for the impact screen: it fetches ImpactViewModel from Koin, logs an impact-screen
 * view event in the block passed to LaunchOnResume, then renders ImpactView with that model.
 */
package com.ixvoza.missiongreen.presentation.impact

import androidx.compose.runtime.Composable
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.presentation.composables.LaunchOnResume
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import org.koin.androidx.compose.getViewModel

@Composable
fun ImpactScreen() {
    val viewModel = getViewModel<ImpactViewModel>()
    LaunchOnResume {
        viewModel.trackEvent(Events.Screens.trackScreen(ScreenName.IMPACT_SCREEN))
    }
    ImpactView(model = viewModel)
}
