/*
 * A no-argument action whose invoke does nothing when called.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

private object SaveOptionPreviewSaveClick : () -> Unit {
    override fun invoke() {}
}
