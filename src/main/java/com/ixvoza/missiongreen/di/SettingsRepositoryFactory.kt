/*
 * Builds the settings repository as DefaultSettingsRepository, combining the PreferencesDataStore
 * single with BackendService from the scope; callers receive it only through the
 * SettingsRepository interface, and the parameters holder is ignored.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.repositories.DefaultSettingsRepository
import com.ixvoza.missiongreen.data.storage.PreferencesDataStore
import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsRepositoryFactory : Function2<Scope, ParametersHolder, SettingsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsRepository = DefaultSettingsRepository(
        scope.get<PreferencesDataStore>(),
        scope.get<BackendService>(),
    )
}
