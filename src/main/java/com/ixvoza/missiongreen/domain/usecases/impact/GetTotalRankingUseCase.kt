/*
 * Turns the CO2 saver flow from ImpactRepository into a flow of DataState holding a list of
 * presentation Co2Saver. The repository comes from the global Koin container unless one is passed
 * in at construction.
 */
package com.ixvoza.missiongreen.domain.usecases.impact

import com.ixvoza.missiongreen.domain.repositories.ImpactRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.presentation.entities.Co2Saver
import com.ixvoza.missiongreen.presentation.entities.toPresentation
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState

import kotlinx.coroutines.flow.Flow

import org.koin.java.KoinJavaComponent

/**
 * Use case to retrieve the total ranking of CO2 savers
 */
class GetTotalRankingUseCase(
    private val impactRepository: ImpactRepository = KoinJavaComponent.getKoin().get()
): FlowUseCase<DataState<List<Co2Saver>>, Unit> {

    override operator fun invoke(params: Unit): Flow<DataState<List<Co2Saver>>> {
        // Each element is converted on its own with toPresentation, so the list keeps its order
        // and size, and an empty list stays empty.
        return impactRepository.getCo2savers().mapDataState {list ->
            list.map { co2saver -> co2saver.toPresentation() }
        }
    }
}
