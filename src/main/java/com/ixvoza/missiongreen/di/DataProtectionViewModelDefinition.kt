/*
 * Creates DataProtectionViewModel for Koin; each of the ten get() calls resolves one constructor
 * parameter by its type, and creation fails if any type is unregistered.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.presentation.profile.dataprotection.DataProtectionViewModel
import org.koin.core.definition.Definition

internal val DataProtectionViewModelDefinition: Definition<DataProtectionViewModel> = { DataProtectionViewModel(
    get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
)}
