/*
 * Creates ImprintViewModel for Koin, passing one dependency resolved from the container by
 * parameter type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.presentation.profile.imprint.ImprintViewModel
import org.koin.core.definition.Definition

internal val ImprintViewModelDefinition: Definition<ImprintViewModel> = {
    ImprintViewModel(get())
}
