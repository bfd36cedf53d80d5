/*
 * A file-private callback that takes a Boolean and discards it unused.
 */
package com.ixvoza.missiongreen.presentation.profile.register

private object RegisterPreviewMotionTrackingClicked : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {}
}
