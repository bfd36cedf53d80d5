/*
 * Closed set of actions for the mission screen; the objects carry no data, and the data classes
 * carry the task or mission id they target.
 */
package com.ixvoza.missiongreen.presentation.mission

sealed class MissionActions {
    object OpenProfileAction : MissionActions()
    object OpenTasksAction : MissionActions()
    data class OpenTaskDetailAction(val taskId: String, val showSaveDialog: Boolean) : MissionActions()
    data class FinishTaskAction(val taskId: String) : MissionActions()
    object InviteFriendsAction : MissionActions()
    data class OpenMissionEnded(val missionId: String) : MissionActions()
    object OpenIntro : MissionActions()
}
