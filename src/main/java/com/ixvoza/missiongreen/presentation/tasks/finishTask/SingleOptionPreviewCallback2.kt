package com.ixvoza.missiongreen.presentation.tasks.finishTask

/**
 * No-op callback for the single-option preview.
 */
private object SingleOptionPreviewCallback2 : () -> Unit {
    override fun invoke() {}
}
