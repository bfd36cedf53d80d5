/*
 * Hands a list of achievement network entities to the settings repository and returns the flow
 * that the repository produces.
 */
package com.ixvoza.missiongreen.domain.usecases

import com.ixvoza.missiongreen.data.network.entities.AchievementNetworkEntity
import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

class UpdateUserAchievementsInSettingsUseCase(
    private val settingsRepository: SettingsRepository = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(),
) : UseCase<Flow<DataState<Unit>>, List<AchievementNetworkEntity>> {
    data class Params(val achievements: List<AchievementNetworkEntity>?)

    /**
     * The repository call is suspend, so this use case implements the suspend UseCase contract
     * rather than FlowUseCase, even though its result is a Flow that the caller still has to
     * collect.
     */
    override suspend operator fun invoke(params: List<AchievementNetworkEntity>): Flow<DataState<Unit>> =
        settingsRepository.setAchievements(params)
}
