package com.ixvoza.missiongreen.navigation

// The bottom navigation is hidden on task details, the backpack calculator/information screens and any profile route
fun String.showBottomNavigation() =
    listOf(
        "tasks/{taskId}",
        Destination.Backpack.BackpackCalculatorDestination.baseRoute,
        Destination.Backpack.BackpackInformationDestination.baseRoute
    ).any {
        // The "profile" check does not depend on the list item, so any route containing "profile"
        // hides the bar; an empty list would show it everywhere.
        this == it || contains("profile")
    }.not()

/**
 * Only these four destinations count as top level; the trailing comma after the last case is
 * allowed syntax, not a missing branch.
 */
fun Destination.isTopLevelDestination() =
    when (this) {
        is Destination.Mission.MissionDestination,
        is Destination.Task.TaskDestination,
        is Destination.Impact.ImpactDestination,
        is Destination.Backpack.BackpackDestination,
        -> true
        else -> false
    }
