/*
 * Wraps an Auth0 authentication client and a secure credentials store behind Flow-returning
 * sign-up, sign-in, sign-out and password-reset calls, and publishes the resulting login state.
 * Sign-up, sign-in and sign-out save or clear stored credentials on success, then re-read them
 * through getAuthorizationState and push the result into a shared state flow. Collectors of
 * observeAuthorizationState start that flow off, because its initial null value triggers the first
 * read. getAuthorizationState turns the callback-based credentials lookup into a suspend call and
 * takes name and email from the ID token.
 */
package com.ixvoza.missiongreen.data.authorization

import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.auth0.android.callback.BaseCallback
import com.auth0.android.jwt.JWT
import com.auth0.android.result.Credentials
import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.flatMapDataState
import com.ixvoza.missiongreen.util.mapDataState
import com.ixvoza.missiongreen.util.onSuccess
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class DefaultAuthorizationRepository(
    private val authClient: AuthenticationAPIClient,
    private val backendServiceProvider: () -> BackendService,
    private val credentialsManager: SecureCredentialsManager
) : AuthorizationRepository {

    /**
     * Null means the stored credentials have not been read yet; every non-null value comes from
     * refreshAuthStateObserver.
     */
    private val authStateFlow: MutableStateFlow<AuthorizationState?> = MutableStateFlow(null)

    override fun signUpUser(name: String, email: String, password: String): Flow<DataState<Unit>> {
        return authClient
            .signUp(email, password, name, AUTHENTICATION_CONNECTION_TYPE)
            .asFlow()
            .onSuccess { credentials ->
                credentialsManager.saveCredentials(credentials!!)
                backendServiceProvider().setName(name)
                credentialsManager.clearCredentials()
                refreshAuthStateObserver()
            }
            .mapDataState { } // discard credentials
    }

    override fun signInUser(email: String, password: String): Flow<DataState<Unit>> {
        return authClient
            .login(
                email,
                password,
                AUTHENTICATION_CONNECTION_TYPE
            )
            .setScope(AUTHENTICATION_SCOPE)
            .setAudience("https://auth.example/")
            .let { authClient.getProfileAfter(it) }
            .asFlow()
            .flatMapDataState { authentication ->

                val profile = authentication?.profile

                // Only a profile with a verified email passes; a missing authentication or
                // profile, or an unverified email, becomes an error carrying the
                // requires-verification code, so onSuccess never saves those credentials.
                flowOf(
                    if (authentication != null && profile != null && profile.isEmailVerified) {
                        DataState.Success(
                            authentication.credentials
                        )
                    } else {
                        DataState.Error(
                            AuthenticationException(
                                AUTH0_CODE_REQUIRES_VERIFICATION,
                                "The Auth0 account email is not verified"
                            )
                        )
                    }
                )
            }
            .onSuccess { credentials ->
                credentialsManager.saveCredentials(credentials as Credentials)
                // Runs after saving, so the refresh reads the new credentials and observers
                // receive LoggedIn.
                refreshAuthStateObserver()
            }
            .mapDataState { }
    }

    override fun signOutUser(): Flow<DataState<Unit>> {
        return DataState.flowOf {
            credentialsManager.clearCredentials()
        }.onSuccess {
            // The published state is refreshed only when clearing succeeded.
            refreshAuthStateObserver()
        }
    }

    override fun resetPassword(email: String): Flow<DataState<Unit>> {
        return authClient
            .resetPassword(email, AUTHENTICATION_CONNECTION_TYPE)
            .asFlow()
            .mapDataState { }
    }

    /**
     * The continuation is resumed from whichever callback fires, and a lookup failure is logged
     * and reported as LoggedOut rather than thrown.
     */
    override suspend fun getAuthorizationState(): AuthorizationState = suspendCoroutine { continuation ->

        credentialsManager.getCredentials(
            object : BaseCallback<Credentials, CredentialsManagerException> {
                override fun onFailure(error: CredentialsManagerException) {
                    Timber.e("Cannot provide token: ${error.message}")
                    continuation.resume(AuthorizationState.LoggedOut)
                }

                override fun onSuccess(payload: Credentials?) {
                    continuation.resume(
                        when {
                            payload == null -> AuthorizationState.LoggedOut
                            // Stored credentials with a null or empty access token count as logged
                            // out.
                            payload.accessToken.isNullOrEmpty() -> AuthorizationState.LoggedOut
                            else -> {
                                // An ID token that fails to parse does not reject the login: name
                                // and email fall back to empty strings and idToken is set to null.
                                val jwt: JWT? = try {
                                    JWT(payload.idToken.toString())
                                } catch (t: Throwable) {
                                    Timber.d(t, "Got invalid ID Token")
                                    null
                                }

                                AuthorizationState.LoggedIn(
                                    name = jwt?.getClaim(JWT_ID_CLAIM_NAME)?.asString() ?: "",
                                    email = jwt?.getClaim(JWT_ID_CLAIM_EMAIL)?.asString() ?: "",
                                    accessToken = payload.accessToken!!,
                                    idToken = payload.idToken.takeIf { jwt != null }
                                )
                            }
                        }
                    )
                }
            }
        )
    }

    /**
     * The onEach check means the first collector of the still-null flow triggers a read of stored
     * credentials; later states that compare equal are dropped.
     */
    override fun observeAuthorizationState(): Flow<AuthorizationState> {
        return authStateFlow
            .onEach {
                // trigger refresh
                if (it === null) {
                    refreshAuthStateObserver()
                }
            }
            .filterNotNull() // ignore initial null
            .distinctUntilChanged()
    }

    private suspend fun refreshAuthStateObserver() {
        // Emitting into a MutableStateFlow replaces its value, and a value equal to the current
        // one does not notify collectors again.
        authStateFlow.tryEmit(getAuthorizationState())
    }
}
