/*
 * Picks one achievement that the repository now reports but the saved user settings do not list
 * yet. Each repository emission is chained with flatMapDataState into the user-settings flow, and
 * that flow is mapped with mapDataState. The result therefore depends on both sources.
 */
package com.ixvoza.missiongreen.domain.usecases.achievement

import com.ixvoza.missiongreen.domain.repositories.AchievementRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.domain.usecases.GetUserSettingsUseCase
import com.ixvoza.missiongreen.presentation.entities.Achievement
import com.ixvoza.missiongreen.presentation.entities.toPresentation
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.flatMapDataState
import com.ixvoza.missiongreen.util.mapDataState
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

/**
 * Only the repository has a Koin default; the settings use case must be passed in.
 */
class GetNewAchievementUseCase(
    private val repository: AchievementRepository = KoinJavaComponent.getKoin().get(),
    private val getUserSettingsUseCase: GetUserSettingsUseCase
) : FlowUseCase<DataState<Achievement?>, Unit> {

    override operator fun invoke(params: Unit): Flow<DataState<Achievement?>> {

        return repository.getAchievements().flatMapDataState { newList ->
            getUserSettingsUseCase(Unit).mapDataState { userSettings ->
                if (userSettings.lastAchievementsList.isEmpty()) {
                    null
                } else {
                    // Keeps the first item, in repository order, that is absent from the saved
                    // list (compared by equals) and has a date. For example, saved [A] and new [A,
                    // B dated, C dated] gives B.
                    newList.filter { newAchievement ->
                        userSettings.lastAchievementsList.contains(newAchievement).not()
                                && newAchievement.date != null
                    }.firstOrNull()?.toPresentation()
                }
            }
        }
    }
}
