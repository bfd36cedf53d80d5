/*
 * Models the finish-task screen state as a sealed hierarchy, so a when over it can be exhaustive;
 * each option variant and SaveTask carries the Task, while Error carries the cause.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import com.ixvoza.missiongreen.presentation.entities.Task

sealed class FinishTaskUiState {
    object Loading : FinishTaskUiState()
    data class RangeOption(val task: Task) : FinishTaskUiState()
    data class SingleOption(val task: Task) : FinishTaskUiState()
    data class MultipleOptions(val task: Task) : FinishTaskUiState()
    data class SaveTask(val task: Task) : FinishTaskUiState()
    data class Error(val exception: Throwable) : FinishTaskUiState()
}
