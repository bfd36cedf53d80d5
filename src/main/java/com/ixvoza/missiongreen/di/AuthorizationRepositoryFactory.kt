/*
 * Builds the authorization repository for Koin from an Auth0 account made with the Android
 * context. The repository and a SecureCredentialsManager both get the same
 * AuthenticationAPIClient, and the manager keeps credentials in SharedPreferencesStorage. The
 * parameters holder is ignored.
 */
package com.ixvoza.missiongreen.di

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.SecureCredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.ixvoza.missiongreen.data.authorization.AuthorizationRepository
import com.ixvoza.missiongreen.data.authorization.DefaultAuthorizationRepository
import com.ixvoza.missiongreen.data.network.BackendService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthorizationRepositoryFactory : Function2<Scope, ParametersHolder, AuthorizationRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthorizationRepository {
        // One client is shared by the repository and the credentials manager
        val client = AuthenticationAPIClient(
            Auth0(
                scope.androidContext(),
            ).apply {
                // This is set on the Auth0 object before the client wraps it, so the client built
                // from it carries the setting.
                setOIDCConformant(
                    true,
                )
            },
        )
        return DefaultAuthorizationRepository(
            client,
            {
                // BackendService is passed as a lambda, so it is looked up from the scope only
                // when the repository invokes it, not while this factory runs.
                scope.get<BackendService>()
            },
            SecureCredentialsManager(
                scope.androidContext(),
                client,
                SharedPreferencesStorage(
                    scope.androidContext(),
                ),
            ),
        )
    }
}
