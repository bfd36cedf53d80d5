/*
 * Navigation values. Events uses tile for backpack external links and task for task external
 * links.
 */
package com.ixvoza.missiongreen.data.analytics

enum class Navigate(val value: String) {
    NAVIGATION_MISSION_CONTENT("mission.button.task"),
    NAVIGATE_BACKPACK_CONTENT("backpack.button.current_mission"),
    NAVIGATE_EXTERNAL_VARIANT("tile"),
    NAVIGATE_EXTERNAL_TASK_VARIANT("task")
}
