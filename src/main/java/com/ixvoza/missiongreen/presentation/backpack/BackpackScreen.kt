package com.ixvoza.missiongreen.presentation.backpack

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.presentation.composables.LaunchOnResume
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import com.ixvoza.missiongreen.util.launchCustomTab

import org.koin.androidx.compose.getViewModel

@Composable
fun BackpackScreen() {
    val viewModel: BackpackViewModel = getViewModel()

    // Runs on every resume, so returning to this screen logs a new screen view each time and
    // reloads the backpack, so a result delivered by the calculator shows.
    LaunchOnResume {
        viewModel.onRefreshSelected()
        viewModel.trackEvent(
            Events.Screens.trackScreen(
                ScreenName.BACKPACK_SCREEN
            )
        )
    }

    // Captured during composition because the click lambda below runs outside composition and
    // cannot read LocalContext.
    val context = LocalContext.current

    BackpackView(
        viewModel = viewModel,
        onOpenProfile = {
            viewModel.onProfileSelected()
        },
        onOpenCalculatorInformation = {
            viewModel.onCalculatorInformationButtonSelected()
        },
        onOpenCurrentMission = {
            viewModel.onCurrentMissionSelected()
        },
        onOpenUrl = { title, articleUrl ->
            viewModel.trackAction(Events.BackpackEvents.navigateExternal(title))
            context.launchCustomTab(articleUrl)
        }
    )
}
