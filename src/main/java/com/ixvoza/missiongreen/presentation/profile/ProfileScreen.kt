package com.ixvoza.missiongreen.presentation.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.presentation.composables.LaunchOnResume
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import com.ixvoza.missiongreen.util.DataState
import org.koin.androidx.compose.getViewModel

@Composable
@ExperimentalComposeUiApi
fun ProfileScreen() {
    val viewModel: ProfileViewModel = getViewModel()
    val authState = viewModel.userAuthState.observeAsState()
    // Starts as Loading so the view has a user state before the LiveData emits; authState has no
    // initial value and may be null at first.
    val userModel = viewModel.userModel.observeAsState(DataState.Loading())

    ProfileContentView(
        userModel.value,
        authState.value,
        { viewModel.onCloseSelected() },
        false,
        viewModel.actions
    )

    // Runs on each resume, so returning to the screen logs the profile view again, not only on
    // first show.
    LaunchOnResume {
        viewModel.trackEvent(Events.Screens.trackScreen(ScreenName.PROFILE_SCREEN))
    }
}
