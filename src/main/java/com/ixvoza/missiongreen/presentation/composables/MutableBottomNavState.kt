/*
 * Tracks bottom-navigation UI state as Compose state. A NavController listener keeps the
 * visibility and current top-level tab in step with navigation, and callers push the measured size
 * through updateSize. On each destination change, visibility comes from the route's
 * showBottomNavigation check. The tab is picked by searching the destination's hierarchy for a
 * known top-level base route. itemCount starts at 0 and is not changed in this class.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.showBottomNavigation
import timber.log.Timber

class MutableBottomNavState(private val navController: NavController, currentTopLevelDestination: Destination? = null): BottomNavState {
    private var _isVisible by mutableStateOf(false)
    override val isVisible: Boolean
        get() = _isVisible

    /**
     * Stays 0x0 until the first updateSize call.
     */
    private var _size by mutableStateOf(IntSize(0,0))
    override val size
        get() = _size

    override fun updateSize(size: IntSize){
        _size = size
    }

    private var _itemCount by mutableStateOf(0)
    override val itemCount: Int
        get() = _itemCount

    /**
     * Falls back to the mission tab when no starting destination is passed.
     */
    private var _currentTopLevelDestination by mutableStateOf(currentTopLevelDestination ?: Destination.Mission.MissionDestination)
    override val currentTopLevelDestination: Destination
        get() = _currentTopLevelDestination

    // The listener is registered after the state holders above are initialized, since it may run
    // at once for a current destination.
    init {
        initListener()
    }

    private fun initListener() {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            _isVisible = destination.route?.let { it.showBottomNavigation() } ?: false

            // The hierarchy holds the destination and its parent graphs, so a nested screen maps
            // to its graph's tab; checks run in order and the first match wins, with mission
            // taking precedence.
            when {
                destination.hierarchy.any { it.route == Destination.Mission.MissionDestination.baseRoute } -> {
                    _currentTopLevelDestination = Destination.Mission.MissionDestination
                }
                destination.hierarchy.any { it.route == Destination.Task.TaskDestination.baseRoute } -> {
                    _currentTopLevelDestination = Destination.Task.TaskDestination
                }
                destination.hierarchy.any { it.route == Destination.Impact.ImpactDestination.baseRoute } -> {
                    _currentTopLevelDestination = Destination.Impact.ImpactDestination
                }
                destination.hierarchy.any { it.route == Destination.Backpack.BackpackDestination.baseRoute } -> {
                    _currentTopLevelDestination = Destination.Backpack.BackpackDestination
                }
                else -> {
                    // With no match, the previously selected tab stays current; only an error is
                    // logged.
                    Timber.e("No top level destination found for $destination")
                }
            }
        }
    }
}
