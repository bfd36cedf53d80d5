package com.ixvoza.missiongreen.presentation.profile.register.confirm

import androidx.compose.runtime.Composable
import org.koin.androidx.compose.getViewModel

@Composable
fun RegisterConfirmScreen() {
    // The view model comes from Koin, so its Navigator is injected rather than built here.
    val viewModel = getViewModel<RegisterConfirmViewModel>()
    // Confirming and closing both leave the dialog the same way
    RegisterConfirmView(
        onCloseClick = viewModel::onCloseSelected,
        onConfirmClick = viewModel::onCloseSelected
    )
}
