/*
 * A no-argument callback, private to this file, that does nothing.
 */
package com.ixvoza.missiongreen.presentation.profile.register

private object RegisterPreviewTermsOfUseClicked : () -> Unit {
    override fun invoke() {}
}
