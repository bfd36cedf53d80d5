/*
 * Declares the sign-in operations: each action returns a flow of DataState, and the state can be
 * read once or observed.
 */
package com.ixvoza.missiongreen.data.authorization

import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow

interface AuthorizationRepository {
    /**
     * Suspends for a single current state, unlike observeAuthorizationState.
     */
    suspend fun getAuthorizationState(): AuthorizationState

    fun observeAuthorizationState(): Flow<AuthorizationState>

    fun signInUser(email: String, password: String): Flow<DataState<Unit>>

    fun signUpUser(name: String, email: String, password: String): Flow<DataState<Unit>>

    fun resetPassword(email: String): Flow<DataState<Unit>>

    fun signOutUser(): Flow<DataState<Unit>>
}
