/*
 * Builds ResetPasswordUseCase from the AuthorizationRepository single in the scope, so it goes
 * through the same repository as sign-in and sign-out; parameters are ignored.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.domain.usecases.profile.ResetPasswordUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ResetPasswordUseCaseFactory : Function2<Scope, ParametersHolder, ResetPasswordUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ResetPasswordUseCase = ResetPasswordUseCase(
        scope.get<AuthorizationRepository>(),
    )
}
