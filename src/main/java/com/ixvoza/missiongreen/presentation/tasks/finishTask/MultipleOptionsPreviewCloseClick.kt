/*
 * A no-argument click handler whose invoke does nothing at all.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

private object MultipleOptionsPreviewCloseClick : () -> Unit {
    override fun invoke() {}
}
