/*
 * Builds PreferencesDataStore from the Android context held by Koin; settingsModule keeps it as a
 * single, and SettingsRepositoryFactory takes it from the scope.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.storage.PreferencesDataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreferencesDataStoreFactory : Function2<Scope, ParametersHolder, PreferencesDataStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferencesDataStore = PreferencesDataStore(
        scope.androidContext(),
    )
}
