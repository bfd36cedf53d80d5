/*
 * When invoked, sends the task's first option, the constant 1 and the holder's current value to
 * the callback.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import com.ixvoza.missiongreen.presentation.entities.Task
import com.ixvoza.missiongreen.presentation.entities.TaskOption
import kotlin.jvm.internal.Ref.IntRef

private class RangeDoneClick(
    private val task: Task,
    private val onTaskDoneClick: (TaskOption, Int, Int) -> Unit,
    private val selectedValue: IntRef
) : () -> Unit {
    override fun invoke() {
        // With null options, nothing is sent.
        task.options?.get(0)?.let {
            onTaskDoneClick(it, 1, selectedValue.element)
        }
    }
}
