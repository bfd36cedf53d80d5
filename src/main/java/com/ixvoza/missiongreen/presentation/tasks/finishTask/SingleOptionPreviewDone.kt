/*
 * Accepts an option and an integer and only writes both to a verbose Timber log line.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import com.ixvoza.missiongreen.presentation.entities.TaskOption
import timber.log.Timber

private object SingleOptionPreviewDone : (TaskOption, Int) -> Unit {
    override fun invoke(option: TaskOption, times: Int) {
        Timber.v("onTaskDoneClick! Option: $option, timesDone: $times")
    }
}
