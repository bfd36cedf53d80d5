/*
 * Registers a new user by handing the name, email and password to the authorization repository's
 * signUpUser and returning its flow unchanged.
 */
package com.ixvoza.missiongreen.domain.usecases.profile

import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.util.DataState
import org.koin.java.KoinJavaComponent

class SignUpUseCase (
    private val repository: AuthorizationRepository = KoinJavaComponent.getKoin().get()
): FlowUseCase<DataState<Unit>, SignUpUseCase.Params> {
    override operator fun invoke(params: Params) = repository.signUpUser(params.name, params.email, params.password)

    data class Params(val name: String, val email: String, val password: String)
}
