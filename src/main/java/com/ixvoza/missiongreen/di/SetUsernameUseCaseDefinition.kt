/*
 * Creates SetUsernameUseCase for Koin, resolving its one constructor dependency from the container
 * by type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.usecases.profile.SetUsernameUseCase
import org.koin.core.definition.Definition

internal val SetUsernameUseCaseDefinition: Definition<SetUsernameUseCase> = { SetUsernameUseCase(get()) }
