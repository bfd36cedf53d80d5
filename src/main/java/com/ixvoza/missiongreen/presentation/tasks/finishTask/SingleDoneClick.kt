/*
 * When invoked, calls the callback with the task's first option and the holder's value as read at
 * that moment.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import com.ixvoza.missiongreen.presentation.entities.Task
import com.ixvoza.missiongreen.presentation.entities.TaskOption
import kotlin.jvm.internal.Ref.IntRef

private class SingleDoneClick(
    private val task: Task,
    private val onTaskDoneClick: (TaskOption, Int) -> Unit,
    private val selectedValue: IntRef
) : () -> Unit {
    override fun invoke() {
        // With null options, the callback is skipped.
        task.options?.get(0)?.let { onTaskDoneClick(it, selectedValue.element) }
    }
}
