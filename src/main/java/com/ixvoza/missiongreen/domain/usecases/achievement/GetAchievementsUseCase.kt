/*
 * Converts the repository's achievement stream into presentation Achievement objects. Each
 * DataState emission goes through mapDataState, so only the list it carries is converted.
 */
package com.ixvoza.missiongreen.domain.usecases.achievement

import com.ixvoza.missiongreen.domain.repositories.AchievementRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.presentation.entities.Achievement
import com.ixvoza.missiongreen.presentation.entities.toPresentation
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

/**
 * If the caller passes no repository, it defaults to the instance resolved from the global Koin
 * container.
 */
class GetAchievementsUseCase(
    private val repository: AchievementRepository = KoinJavaComponent.getKoin().get()
) : FlowUseCase<DataState<List<Achievement>>, Unit> {

    override operator fun invoke(params: Unit): Flow<DataState<List<Achievement>>> {

        return repository.getAchievements().mapDataState { achievementsList ->
            achievementsList.map {
                // Each item is converted in place, so the result keeps the repository's order and
                // size.
                it.toPresentation()
            }
        }
    }
}
