/*
 * Turns the repository's stream for one mission into a stream of presentation missions. Each
 * DataState wrapper is kept, and only the value it carries is mapped through toPresentation.
 */
package com.ixvoza.missiongreen.domain.usecases.mission

import com.ixvoza.missiongreen.domain.repositories.MissionRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.presentation.entities.Mission
import com.ixvoza.missiongreen.presentation.entities.toPresentation
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState

import kotlinx.coroutines.flow.Flow

import org.koin.java.KoinJavaComponent

/**
 * When no repository is passed, one is taken from the Koin root scope at construction, so Koin
 * must already be started.
 */
class GetMissionUseCase(
    private val missionRepository: MissionRepository = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
) : FlowUseCase<DataState<Mission>, GetMissionUseCase.Params> {

    data class Params(val missionId: String = "")

    override fun invoke(params: Params): Flow<DataState<Mission>> =
        missionRepository.getMission(params.missionId).mapDataState { it.toPresentation() }
}
