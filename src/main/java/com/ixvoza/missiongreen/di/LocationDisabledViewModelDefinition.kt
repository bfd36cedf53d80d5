/*
 * Koin recipe for LocationDisabledViewModel; its single constructor argument is resolved from the
 * container by type when the definition runs.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.presentation.profile.dataprotection.locationDisabled.LocationDisabledViewModel
import org.koin.core.definition.Definition

internal val LocationDisabledViewModelDefinition: Definition<LocationDisabledViewModel> = { LocationDisabledViewModel(get()) }
