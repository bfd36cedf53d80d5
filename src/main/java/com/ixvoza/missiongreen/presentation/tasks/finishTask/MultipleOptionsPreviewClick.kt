/*
 * A click handler that accepts an option, ignores it and does nothing.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import com.ixvoza.missiongreen.presentation.entities.TaskOption

private object MultipleOptionsPreviewClick : (TaskOption) -> Unit {
    override fun invoke(option: TaskOption) {}
}
