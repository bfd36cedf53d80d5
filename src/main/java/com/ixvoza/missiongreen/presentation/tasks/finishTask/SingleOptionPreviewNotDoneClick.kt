/*
 * An empty no-argument action: calling it changes nothing and returns Unit.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

private object SingleOptionPreviewNotDoneClick : () -> Unit {
    override fun invoke() {}
}
