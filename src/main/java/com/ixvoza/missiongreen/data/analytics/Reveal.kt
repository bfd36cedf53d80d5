/*
 * Pairs each revealed item with the string key stored in its value.
 */
package com.ixvoza.missiongreen.data.analytics

enum class Reveal (val value: String){

    REVEAL_COMPLETE_TASKS("tasks.button.completed_tasks"),
    REVEAL_MISSION_DESC("mission.description"),
    REVEAL_IMPACT_TRACKING("impact.button.info_tracking")

}
