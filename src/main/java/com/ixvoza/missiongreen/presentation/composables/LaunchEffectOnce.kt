package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the block once per entry into composition and cancels it when the caller leaves.
 */
@Composable
fun LaunchEffectOnce(block: suspend CoroutineScope.() -> Unit) {
    // A constant key keeps the effect from restarting on recomposition
    LaunchedEffect("executeOnce", block)
}
