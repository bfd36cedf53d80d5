package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.ui.unit.IntSize
import com.ixvoza.missiongreen.navigation.Destination

/**
 * State of the bottom navigation: whether it is shown, its measured size and the selected tab.
 */
interface BottomNavState {
    val isVisible: Boolean
    val size: IntSize
    /**
     * Declared as a method while size is read-only, so callers can report a new measurement but
     * cannot assign size.
     */
    fun updateSize(size: IntSize)
    val itemCount: Int
    val currentTopLevelDestination: Destination
}
