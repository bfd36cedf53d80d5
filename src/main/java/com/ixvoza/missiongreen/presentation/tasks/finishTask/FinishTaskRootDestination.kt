/*
 * Names three root destinations; as enum constants, each is a singleton.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

enum class FinishTaskRootDestination {
    MISSION_DESTINATION,
    TASK_DESTINATION,
    TASK_DETAIL_DESTINATION,
}
