/*
 * Signs a user in with email and password through the authorization repository and switches
 * movement tracking on when sign-in reports success. Both dependencies must be supplied by the
 * caller.
 */
package com.ixvoza.missiongreen.domain.usecases.profile

import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SetTrackingActiveUseCase
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.onSuccess

import kotlinx.coroutines.flow.Flow

class SignInUseCase(
    private val repository: AuthorizationRepository,
    private val setTrackingActiveUseCase: SetTrackingActiveUseCase
) : FlowUseCase<DataState<Unit>, SignInUseCase.Params> {
    override operator fun invoke(params: Params): Flow<DataState<Unit>> {
        // The tracking call sits in the block handed to onSuccess on the sign-in flow, which ties
        // it to the success state rather than to the moment invoke is called.
        return repository.signInUser(params.email, params.password).onSuccess {
            setTrackingActiveUseCase(true)
        }
    }

    data class Params(val email: String, val password: String)
}
