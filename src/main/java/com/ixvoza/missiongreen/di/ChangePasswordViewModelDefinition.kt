/*
 * Builds a ChangePasswordViewModel for Koin, resolving its three constructor arguments from the
 * container by inferred type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.presentation.profile.resetPassword.ChangePasswordViewModel
import org.koin.core.definition.Definition

internal val ChangePasswordViewModelDefinition: Definition<ChangePasswordViewModel> = { ChangePasswordViewModel(
    get(), get(), get()
)}
