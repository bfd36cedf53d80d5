/*
 * Builds GetUserAuthorizationUseCase by taking AuthorizationRepository from the scope, which
 * settingsModule provides as a single made by AuthorizationRepositoryFactory; the parameters
 * holder goes unused.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.domain.usecases.profile.GetUserAuthorizationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetUserAuthorizationUseCaseFactory : Function2<Scope, ParametersHolder, GetUserAuthorizationUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUserAuthorizationUseCase = GetUserAuthorizationUseCase(
        scope.get<AuthorizationRepository>(),
    )
}
