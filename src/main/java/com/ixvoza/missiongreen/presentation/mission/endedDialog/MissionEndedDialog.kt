/*
 * Shows the ended-mission dialog for one mission id once its view model has loaded that mission.
 */
package com.ixvoza.missiongreen.presentation.mission.endedDialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi

import com.ixvoza.missiongreen.util.DataState

import org.koin.androidx.compose.getViewModel
import org.koin.core.parameter.parametersOf

@Composable
@ExperimentalComposeUiApi
fun MissionEndedDialog(missionId: String, onCloseClick: () -> Unit, onNewMissionClick: () -> Unit = onCloseClick) {
    // Koin passes missionId to the view model constructor.
    val missionEndedViewModel = getViewModel<MissionEndedViewModel>(parameters = { parametersOf(missionId) })

    val mission = missionEndedViewModel.missionModel.observeAsState().value

    // Null (before the first emission) and Loading draw nothing; an Error calls onCloseClick once
    // per error state, because the effect is keyed on it.
    when(mission) {
        is DataState.Success -> MissionEndedDialogView(mission.data, onCloseClick, onNewMissionClick)
        is DataState.Loading -> {}
        is DataState.Error -> LaunchedEffect(mission) { onCloseClick() }
        else -> {}
    }
}
