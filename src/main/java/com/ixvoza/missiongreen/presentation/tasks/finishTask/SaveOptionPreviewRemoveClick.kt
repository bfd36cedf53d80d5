package com.ixvoza.missiongreen.presentation.tasks.finishTask

/**
 * No-op remove callback for the save-option preview.
 */
private object SaveOptionPreviewRemoveClick : () -> Unit {
    /**
     * Empty body. The remove click is ignored in the preview.
     */
    override fun invoke() {}
}
