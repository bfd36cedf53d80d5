/*
 * Streams authorization state changes by passing through the repository's observation flow. Unlike
 * GetUserAuthorizationUseCase it is not suspending, and the caller must supply the repository.
 */
package com.ixvoza.missiongreen.domain.usecases.profile

import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase

import kotlinx.coroutines.flow.Flow

class ObserveUserAuthorizationUseCase(
    private val repository: AuthorizationRepository
) : FlowUseCase<AuthorizationState, Unit> {
    override operator fun invoke(params: Unit): Flow<AuthorizationState> {
        return repository.observeAuthorizationState()
    }
}
