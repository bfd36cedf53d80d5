/*
 * Converts a DataState of a Task into screen state, picking the option variant by matching the
 * task's optionsType string.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import com.ixvoza.missiongreen.presentation.entities.Task
import com.ixvoza.missiongreen.util.DataState

fun DataState<Task>.toFinishTaskUiState(): FinishTaskUiState {
    return when (this) {
        is DataState.Loading -> FinishTaskUiState.Loading
        is DataState.Success -> when (data.optionsType) {
            TaskType.SINGLE.type -> FinishTaskUiState.SingleOption(data)
            TaskType.RANGE.type -> FinishTaskUiState.RangeOption(data)
            TaskType.MULTIPLE.type -> FinishTaskUiState.MultipleOptions(data)
            else -> FinishTaskUiState.Error(Throwable("No task type found for ${data.optionsType}"))
        }
        is DataState.Error -> FinishTaskUiState.Error(exception)
    }
}
