/*
 * Turns Auth0 callback requests into cold flows of DataState and holds the Auth0 names and codes
 * used for sign-in. Each flow emits Loading, then exactly one Success or Error, and then
 * completes.
 */
package com.ixvoza.missiongreen.data.authorization

import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.request.DatabaseConnectionRequest
import com.auth0.android.callback.BaseCallback
import com.auth0.android.request.Request
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

/**
 * Each collection runs the callbackFlow block again, so each collector starts its own request.
 */
internal fun <S, F : Auth0Exception> Request<S, F>.asFlow(): Flow<DataState<S>> {
    return callbackFlow {
        // Loading is sent before start so collectors always see it ahead of the result.
        trySend(DataState.Loading())

        start(object : BaseCallback<S, F> {

            override fun onFailure(error: F) {
                Timber.e(error)
                trySend(DataState.Error(error))
                // Closing after the single result ends the flow, so collectors finish instead of
                // waiting forever.
                close()
            }

            override fun onSuccess(payload: S) {
                trySend(DataState.Success(payload))
                close()
            }
        })

        // Keeps the producer open until a callback calls close or the collector cancels; without
        // it callbackFlow throws.
        awaitClose()
    }
}

/**
 * Same steps as the Request version above, for DatabaseConnectionRequest, which is a separate
 * type.
 */
internal fun <S, F : Auth0Exception> DatabaseConnectionRequest<S, F>.asFlow(): Flow<DataState<S>> {
    return callbackFlow {
        trySend(DataState.Loading())

        start(object : BaseCallback<S, F> {

            override fun onFailure(error: F) {
                Timber.e(error)
                trySend(DataState.Error(error))
                close()
            }

            override fun onSuccess(payload: S) {
                trySend(DataState.Success(payload))
                close()
            }
        })

        awaitClose()
    }
}

internal const val JWT_ID_CLAIM_NAME = "name"
internal const val JWT_ID_CLAIM_EMAIL = "email"
internal const val AUTHENTICATION_CONNECTION_TYPE = "Username-Password-Authentication"
internal const val AUTHENTICATION_SCOPE = "openid profile email offline_access"
internal const val AUTH0_CODE_REQUIRES_VERIFICATION = "requires_verification"
