/*
 * Koin recipe that builds DeleteUserUseCase from one dependency, resolved by its constructor
 * parameter type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.usecases.profile.DeleteUserUseCase
import org.koin.core.definition.Definition

internal val DeleteUserUseCaseDefinition: Definition<DeleteUserUseCase> =
    { DeleteUserUseCase(get()) }
