/*
 * Turns each navigation call into a Destination event on one shared flow. A pop becomes a
 * CloseDestination with no argument, with a target base route, or with a hop count.
 */
package com.ixvoza.missiongreen.navigation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class NavigatorImpl : Navigator {

    /**
     * With no replay, events emitted while nothing collects are lost. The one extra slot lets
     * tryEmit succeed without suspending while a collector is busy.
     */
    private val _sharedFlow = MutableSharedFlow<Destination>(extraBufferCapacity = 1)
    override val sharedFlow: SharedFlow<Destination> = _sharedFlow

    override fun navigateTo(destination: Destination) {
        _sharedFlow.tryEmit(destination)
    }

    override fun popBackStack() {
        _sharedFlow.tryEmit(Destination.CloseDestination())
    }

    override fun popBackStack(until: Destination) {
        _sharedFlow.tryEmit(
            Destination.CloseDestination(
                until = until.baseRoute
            )
        )
    }
    override fun popBackStack(hops: Int) {
        _sharedFlow.tryEmit(
            Destination.CloseDestination(
                hops = hops
            )
        )
    }

    override fun createRoute(destination: String, root: String?): String {
        // For example, destination "detail" with root "home" gives "home/detail". A null root
        // returns the destination unchanged.
        return if (root == null) destination else "$root/$destination"
    }
}
