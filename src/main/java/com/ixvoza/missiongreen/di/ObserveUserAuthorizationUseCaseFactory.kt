/*
 * Builds ObserveUserAuthorizationUseCase from the AuthorizationRepository single in the scope, the
 * same repository instance the other authorization use cases in settingsModule receive; the passed
 * parameters are ignored.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.domain.usecases.profile.ObserveUserAuthorizationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObserveUserAuthorizationUseCaseFactory :
    Function2<Scope, ParametersHolder, ObserveUserAuthorizationUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObserveUserAuthorizationUseCase =
        ObserveUserAuthorizationUseCase(
            scope.get<AuthorizationRepository>(),
        )
}
