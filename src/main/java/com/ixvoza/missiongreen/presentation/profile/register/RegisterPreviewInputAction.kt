/*
 * A file-private callback that accepts any RegisterInputAction and ignores it.
 */
package com.ixvoza.missiongreen.presentation.profile.register

private object RegisterPreviewInputAction : (RegisterInputAction) -> Unit {
    override fun invoke(action: RegisterInputAction) {}
}
