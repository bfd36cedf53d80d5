/*
 * Declares the Koin module for settings, profile and authorization. Data store, repositories and
 * use cases are singles, while screens get viewModel definitions. Each lambda forwards its scope
 * and parameters to a factory object, which resolves that object's own dependencies.
 */
package com.ixvoza.missiongreen.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val settingsModule: Module = module {
    single { PreferencesDataStoreFactory(this, it) }
    single { SettingsRepositoryFactory(this, it) }
    single { ResetPasswordUseCaseFactory(this, it) }
    single { GetAnalyticsFlagUseCaseFactory(this, it) }
    single { SetAnalyticsFlagUseCaseFactory(this, it) }
    single { GetUserAuthorizationUseCaseFactory(this, it) }
    single { ObserveUserAuthorizationUseCaseFactory(this, it) }
    // Declared after use cases that depend on it; singles are created lazily on first request, so
    // order within the module does not matter.
    single { AuthorizationRepositoryFactory(this, it) }
    single { GetUserSettingsUseCaseDefinition(this, it) }
    single { GetUserUseCaseDefinition(this, it) }
    single { SetUsernameUseCaseDefinition(this, it) }
    single { SignInUseCaseDefinition(this, it) }
    single { SignOutUseCaseDefinition(this, it) }
    single { SignUpUseCaseDefinition(this, it) }
    single { DeleteUserUseCaseDefinition(this, it) }
    // viewModel definitions give each view model owner its own instance, while the singles above
    // are shared by all of them.
    viewModel { ProfileViewModelFactory(this, it) }
    viewModel { RegisterViewModelFactory(this, it) }
    viewModel { RegisterConfirmViewModelFactory(this, it) }
    viewModel { LoginViewModelFactory(this, it) }
    viewModel { ChangePasswordViewModelDefinition(this, it) }
    viewModel { DataProtectionViewModelDefinition(this, it) }
    viewModel { DeleteAccountViewModelDefinition(this, it) }
    viewModel { ImprintViewModelDefinition(this, it) }
    viewModel { PermissionRationaleViewModelDefinition(this, it) }
    viewModel { LocationDisabledViewModelDefinition(this, it) }
}
