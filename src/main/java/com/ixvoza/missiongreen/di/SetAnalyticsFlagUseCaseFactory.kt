/*
 * Builds SetAnalyticsFlagUseCase from the SettingsRepository single;
 * GetAnalyticsFlagUseCaseFactory resolves the same single, so both use cases share one repository
 * instance.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.domain.usecases.profile.SetAnalyticsFlagUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetAnalyticsFlagUseCaseFactory : Function2<Scope, ParametersHolder, SetAnalyticsFlagUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetAnalyticsFlagUseCase = SetAnalyticsFlagUseCase(
        scope.get<SettingsRepository>(),
    )
}
