package com.ixvoza.missiongreen.presentation.profile.register

/**
 * No-op callback with no arguments; invoking it has no effect.
 */
private object RegisterViewPreview5 : () -> Unit {
    override fun invoke() {}
}
