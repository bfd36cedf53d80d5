/*
 * Wraps a callback and one option into a no-argument action that passes that option each time it
 * is invoked.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import com.ixvoza.missiongreen.presentation.entities.TaskOption

private class MultipleOptionClickAction(
    private val onOptionClick: (TaskOption) -> Unit,
    private val option: TaskOption
) : () -> Unit {
    override fun invoke() {
        onOptionClick(option)
    }
}
