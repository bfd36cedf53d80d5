/*
 * Koin recipe that creates GetUserUseCase with its one dependency looked up by type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.usecases.profile.GetUserUseCase
import org.koin.core.definition.Definition

internal val GetUserUseCaseDefinition: Definition<GetUserUseCase> =
    { GetUserUseCase(get()) }
