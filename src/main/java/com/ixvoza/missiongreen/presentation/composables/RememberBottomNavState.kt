package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

/**
 * Remembered per navController, so its destination listener is registered only once.
 */
@Composable
fun rememberBottomNavState(navController: NavController): BottomNavState {
    // A new navController key discards the old state and builds a fresh one for it.
    return remember(navController) { MutableBottomNavState(navController) }
}
