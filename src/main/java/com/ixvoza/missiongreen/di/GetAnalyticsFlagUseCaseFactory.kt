/*
 * Tells Koin how to build GetAnalyticsFlagUseCase from the SettingsRepository in the scope,
 * ignoring the passed parameters; settingsModule registers it as a single.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.domain.usecases.profile.GetAnalyticsFlagUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAnalyticsFlagUseCaseFactory : Function2<Scope, ParametersHolder, GetAnalyticsFlagUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAnalyticsFlagUseCase = GetAnalyticsFlagUseCase(
        scope.get<SettingsRepository>(),
    )
}
