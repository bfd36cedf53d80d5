/*
 * Koin recipe that builds SignInUseCase from two dependencies, each get() resolved by its
 * parameter type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.usecases.profile.SignInUseCase
import org.koin.core.definition.Definition

internal val SignInUseCaseDefinition: Definition<SignInUseCase> = { SignInUseCase(get(), get()) }
