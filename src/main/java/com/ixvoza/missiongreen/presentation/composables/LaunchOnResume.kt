package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.Composable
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
    with(lifecycleOwner.lifecycle) {
        addObserver(
            object : LifecycleObserver {
                // Fires on every resume, including returns from the background, not only the
                // first.
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() = block()

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    // Detaches itself on destroy so the lifecycle stops holding the observer and
                    // its block.
                    removeObserver(this)
                }
            }
        )
    }
}
