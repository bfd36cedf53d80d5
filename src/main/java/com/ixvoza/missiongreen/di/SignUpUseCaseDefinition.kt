/*
 * Creates SignUpUseCase for Koin with its one dependency resolved from the container by type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.usecases.profile.SignUpUseCase
import org.koin.core.definition.Definition

internal val SignUpUseCaseDefinition: Definition<SignUpUseCase> = { SignUpUseCase(get()) }
