/*
 * Saves presentation-level user settings by converting them with toNetworkEntity, passing them to
 * the repository's update call, and mapping the settings the repository returns back to the
 * presentation model.
 */
package com.ixvoza.missiongreen.domain.usecases

import com.ixvoza.missiongreen.data.storage.entities.toNetworkEntity
import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.presentation.entities.UserSettings
import com.ixvoza.missiongreen.presentation.entities.toPresentation
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

class UpdateUserSettingsUseCase(
    private val repository: SettingsRepository = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(),
) : FlowUseCase<DataState<UserSettings>, UserSettings> {
    /**
     * The emitted settings come from the repository's result rather than from params, so callers
     * see whatever the repository reports after the update.
     */
    override fun invoke(params: UserSettings): Flow<DataState<UserSettings>> =
        repository
            .updateUserSettings(
                params.toNetworkEntity(),
            ).mapDataState { it.toPresentation() }
}
