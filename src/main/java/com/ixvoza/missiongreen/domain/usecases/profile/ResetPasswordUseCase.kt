/*
 * Requests a password reset for an email address by forwarding it to the authorization repository
 * and returning that repository's flow of states.
 */
package com.ixvoza.missiongreen.domain.usecases.profile

import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.util.DataState

import kotlinx.coroutines.flow.Flow

import org.koin.java.KoinJavaComponent.getKoin

class ResetPasswordUseCase(
    private val repository: AuthorizationRepository = getKoin().get()
) : FlowUseCase<DataState<Unit>, ResetPasswordUseCase.Params> {
    override operator fun invoke(params: Params): Flow<DataState<Unit>> {
        return repository.resetPassword(params.email)
    }

    /**
     * The email is passed on exactly as given; no format or emptiness check happens here.
     */
    data class Params(val email: String)
}
