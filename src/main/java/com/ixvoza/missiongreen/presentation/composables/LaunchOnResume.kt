/*
 * Runs a callback each time the given lifecycle owner (by default the current composition's owner)
 * reaches ON_RESUME, through a lifecycle observer whose registration follows the composition.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

@Composable
fun LaunchOnResume(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    block: () -> Unit
) {
    // rememberUpdatedState lets the observer call the latest block without re-registering when the
    // caller passes a new lambda.
    val currentBlock by rememberUpdatedState(block)
    // One observer while the caller is composed, removed when it leaves or the owner changes.
    DisposableEffect(lifecycleOwner) {
        val observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() = currentBlock()

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // The observer detaches itself once the owner is destroyed, even if the composable
                // has not been disposed yet.
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
