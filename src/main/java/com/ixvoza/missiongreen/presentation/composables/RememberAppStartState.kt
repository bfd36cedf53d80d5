/*
 * Supplies composables with an AppStartState backed by a MutableAppStartState.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.Composable

@Composable
fun rememberAppStartState(): AppStartState {
    return MutableAppStartState()
}
