/*
 * A StateFlow whose value is reloaded by a caller-supplied function. refresh passes the current
 * value to onRefresh and emits every value of the returned flow, and each new collector starts a
 * forced refresh.
 */
package com.ixvoza.missiongreen.util

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

class RefreshableFlow<T>(initial: T, private val onRefresh: (T) -> Flow<T>) : StateFlow<T> {
    private val flow = MutableStateFlow(initial)

    suspend fun refresh(enforce: Boolean = false) {
        // Without enforce, refreshing is skipped while no one collects.
        if (enforce || flow.subscriptionCount.value > 0) {
            flow.emitAll(onRefresh.invoke(flow.value))
        }
    }

    override val replayCache: List<T>
        get() = flow.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        coroutineScope {
            launch {
                // every new collector forces a refresh
                refresh(true)
            }

            // Collection never completes normally, which matches the Nothing return type.
            flow.collect(collector)
        }
    }

    override val value: T
        get() = flow.value
}
