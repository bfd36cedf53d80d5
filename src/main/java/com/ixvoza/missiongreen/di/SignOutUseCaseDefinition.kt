/*
 * Koin recipe that builds SignOutUseCase; both get() calls resolve constructor parameters by their
 * types.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.usecases.profile.SignOutUseCase
import org.koin.core.definition.Definition

internal val SignOutUseCaseDefinition: Definition<SignOutUseCase> = { SignOutUseCase(get(), get()) }
