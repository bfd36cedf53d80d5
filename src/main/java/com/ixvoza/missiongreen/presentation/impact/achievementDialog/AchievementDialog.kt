/*
 * Renders the dialog for a newly earned achievement from the view model's state, and leaves
 * through the navigator when there is no achievement to show.
 */
package com.ixvoza.missiongreen.presentation.impact.achievementDialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import com.google.accompanist.themeadapter.material.MdcTheme
import com.ixvoza.missiongreen.util.DataState
import org.koin.androidx.compose.getViewModel

@ExperimentalComposeUiApi
@Composable
fun AchievementDialog(onCloseClick: () -> Unit) {
    val model = getViewModel<AchievementViewModel>()

    MdcTheme {
        // Before the first emission this is null and nothing is drawn; a Success with null data
        // and an Error both pop the back stack, while Loading draws nothing.
        model.achievementModel.observeAsState().value?.let { dataState ->
            when (dataState) {
                is DataState.Success -> dataState.data?.let { AchievementDialogView(it, onCloseClick) } ?: model.closeDialog()
                is DataState.Error -> model.closeDialog()
                is DataState.Loading -> {}
            }
        }
    }
}
