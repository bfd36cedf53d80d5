/*
 * Builds GetUserSettingsUseCase for Koin, injecting its single constructor dependency resolved
 * from the container.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.usecases.GetUserSettingsUseCase
import org.koin.core.definition.Definition

internal val GetUserSettingsUseCaseDefinition: Definition<GetUserSettingsUseCase> = {
    GetUserSettingsUseCase(get())
}
