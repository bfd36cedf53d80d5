/*
 * Creates DeleteAccountViewModel for Koin, filling its six constructor parameters through get()
 * lookups by type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.presentation.profile.DeleteAccountViewModel
import org.koin.core.definition.Definition

internal val DeleteAccountViewModelDefinition: Definition<DeleteAccountViewModel> = { DeleteAccountViewModel(
    get(), get(), get(), get(), get(), get()
)}
