/*
 * Streams the user's settings from the settings repository and uses mapDataState to convert the
 * DataState payload into the presentation UserSettings model with toPresentation.
 */
package com.ixvoza.missiongreen.domain.usecases

import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.presentation.entities.UserSettings
import com.ixvoza.missiongreen.presentation.entities.toPresentation
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

class GetUserSettingsUseCase(
    private val repository: SettingsRepository = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(),
) : FlowUseCase<DataState<UserSettings>, Unit> {
    override fun invoke(params: Unit): Flow<DataState<UserSettings>> =
        repository
            .getUserSettings()
            .mapDataState { it.toPresentation() }
}
