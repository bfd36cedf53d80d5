/*
 * Turns the impact flow from ImpactRepository into a flow of DataState holding the presentation
 * Impact. The repository comes from the global Koin container at construction unless a caller
 * passes one in.
 */
package com.ixvoza.missiongreen.domain.usecases.impact

import com.ixvoza.missiongreen.domain.repositories.ImpactRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.presentation.entities.Impact
import com.ixvoza.missiongreen.presentation.entities.toPresentation
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState

import kotlinx.coroutines.flow.Flow

import org.koin.java.KoinJavaComponent

/**
 * Use case to retrieve the impact
 */
class GetImpactUseCase(
    private val impactRepository: ImpactRepository = KoinJavaComponent.getKoin().get()
) : FlowUseCase<DataState<Impact>, Unit> {

    override operator fun invoke(params: Unit): Flow<DataState<Impact>> {
        // The DataState wrapper is kept, and only the value inside it is converted by
        // toPresentation.
        return impactRepository.getImpact().mapDataState { it.toPresentation() }
    }
}
