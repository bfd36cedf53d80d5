package com.ixvoza.missiongreen.presentation.tasks.finishTask

/**
 * Third no-op callback for the save-option preview.
 */
private object SaveOptionPreviewCallback3 : () -> Unit {
    override fun invoke() {}
}
