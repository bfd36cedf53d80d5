package com.ixvoza.missiongreen.presentation.tasks.finishTask

/**
 * Second no-op callback for the save-option preview.
 */
private object SaveOptionPreviewCallback2 : () -> Unit {
    override fun invoke() {}
}
