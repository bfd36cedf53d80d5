/*
 * Fetches the current authorization state once by suspending on the repository. Unlike several
 * sibling use cases, it has no Koin default, so the caller must supply the repository.
 */
package com.ixvoza.missiongreen.domain.usecases.profile

import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.domain.usecases.UseCase

class GetUserAuthorizationUseCase(
    private val repository: AuthorizationRepository
) : UseCase<AuthorizationState, Unit> {
    override suspend operator fun invoke(params: Unit): AuthorizationState {
        return repository.getAuthorizationState()
    }
}
