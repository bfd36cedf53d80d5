/*
 * Lists the callbacks that a profile view raises for user input. These cover setting a name,
 * sign-in and registration, account changes, help and legal pages, open-source notices and the
 * debug screen. empty() gives an implementation in which every callback does nothing.
 */
package com.ixvoza.missiongreen.presentation.profile

interface ProfileViewModelAction {
    fun onSetName(name: String)
    fun onLoginSelected()
    fun onRegisterSelected()
    fun onChangePasswordSelected()
    fun onDeleteAccountSelected()
    fun onLogoutSelected()
    fun onHelpAndFAQSelected()
    fun onTermsOfUseSelected()
    fun onImprintSelected()
    fun onDataProtectionSelected()
    fun onOpenSourceSelected()
    fun onDebugScreenSelected()

    companion object {
        // Each call builds a new anonymous object. Its methods ignore their arguments, so any
        // selection made with it has no effect.
        fun empty(): ProfileViewModelAction = object : ProfileViewModelAction {
            override fun onSetName(name: String) {}
            override fun onLoginSelected() {}
            override fun onRegisterSelected() {}
            override fun onDeleteAccountSelected() {}
            override fun onLogoutSelected() {}
            override fun onChangePasswordSelected() {}
            override fun onHelpAndFAQSelected() {}
            override fun onTermsOfUseSelected() {}
            override fun onOpenSourceSelected() {}
            override fun onDataProtectionSelected() {}
            override fun onImprintSelected() {}
            override fun onDebugScreenSelected() {}
        }
    }
}
