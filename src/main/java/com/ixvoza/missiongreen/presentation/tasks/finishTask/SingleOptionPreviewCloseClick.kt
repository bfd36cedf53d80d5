/*
 * A no-argument action with an empty body, so invoking it has no effect.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

private object SingleOptionPreviewCloseClick : () -> Unit {
    override fun invoke() {}
}
