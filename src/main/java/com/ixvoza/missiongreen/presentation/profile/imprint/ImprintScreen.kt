/*
 * Wires the imprint view to a Koin-supplied view model, routing the dialog's close action to it.
 */
package com.ixvoza.missiongreen.presentation.profile.imprint

import androidx.compose.runtime.Composable
import org.koin.androidx.compose.getViewModel

@Composable
fun ImprintScreen() {
    val vm: ImprintViewModel = getViewModel()

    ImprintView(
        onCloseSelected = vm::onCloseSelected
    )
}
