/*
 * Contract for screen navigation: callers request moves and back-stack pops, and whoever collects
 * sharedFlow carries them out.
 */
package com.ixvoza.missiongreen.navigation

import kotlinx.coroutines.flow.SharedFlow

interface Navigator {
    val sharedFlow: SharedFlow<Destination>
    fun navigateTo(destination: Destination)
    fun popBackStack()
    fun popBackStack(until: Destination)
    fun createRoute(destination: String, root: String? = null): String
    fun popBackStack(hops: Int)
}
