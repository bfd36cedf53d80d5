package com.ixvoza.missiongreen.presentation.profile.register

/**
 * No-op input handler; every RegisterInputAction passed in is ignored.
 */
private object RegisterViewPreview1 : (RegisterInputAction) -> Unit {
    override fun invoke(it: RegisterInputAction) {}
}
