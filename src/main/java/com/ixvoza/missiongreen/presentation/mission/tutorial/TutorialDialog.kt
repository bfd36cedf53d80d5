/*
 * Shows the mission tutorial dialog. It gets a TutorialViewModel from Koin and logs a screen event
 * for the introduction mission screen through LaunchOnResume. It then passes the view model's
 * tutorialModel and the bottom navigation size to TutorialDialogView.
 */
package com.ixvoza.missiongreen.presentation.mission.tutorial

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntSize
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.presentation.composables.LaunchOnResume
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import org.koin.androidx.compose.getViewModel

@ExperimentalAnimationApi
@Composable
fun TutorialDialog(
  bottomNavSize: IntSize,
  onExitTutorial: () -> Unit,
) {
  // The view model comes from Koin for this composition instead of being passed in by the caller.
  val viewModel = getViewModel<TutorialViewModel>()

  LaunchOnResume {
    viewModel.trackEvent(Events.Screens.trackScreen(ScreenName.INTRODUCTION_MISSION_SCREEN))
  }

  // The onButtonClick lambda handles the backpack button: it exits the tutorial first, then
  // notifies the view model.
  TutorialDialogView(viewModel.tutorialModel, bottomNavSize, onExitTutorial, onButtonClick = {
    onExitTutorial()
    viewModel.onBackpackSelected()
  })
}
