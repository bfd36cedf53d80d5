/*
 * Signs the current user out through the authorization repository and then switches movement
 * tracking off, mirroring SignInUseCase. Both dependencies must be supplied by the caller.
 */
package com.ixvoza.missiongreen.domain.usecases.profile

import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SetTrackingActiveUseCase
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.onSuccess

import kotlinx.coroutines.flow.Flow

class SignOutUseCase(
    private val repository: AuthorizationRepository,
    private val setTrackingActiveUseCase: SetTrackingActiveUseCase
) : FlowUseCase<DataState<Unit>, Unit> {
    override operator fun invoke(params: Unit): Flow<DataState<Unit>> {
        // Tracking is disabled in the onSuccess block of the sign-out flow, so it is tied to a
        // successful sign-out rather than done up front.
        return repository.signOutUser().onSuccess {
            setTrackingActiveUseCase(false)
        }
    }
}
