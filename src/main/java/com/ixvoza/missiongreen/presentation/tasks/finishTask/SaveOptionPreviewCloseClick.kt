package com.ixvoza.missiongreen.presentation.tasks.finishTask

/**
 * No-op close callback for the save-option preview.
 */
private object SaveOptionPreviewCloseClick : () -> Unit {
    /**
     * Empty body. Closing the save-option preview changes nothing.
     */
    override fun invoke() {}
}
