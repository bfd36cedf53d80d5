/*
 * Exposes the current backpack to callers as a stream, passing the repository's backpack flow
 * through mapDataState with toPresentation so the presentation Backpack model comes out.
 */
package com.ixvoza.missiongreen.domain.usecases.backpack

import com.ixvoza.missiongreen.domain.repositories.BackpackRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.presentation.entities.Backpack
import com.ixvoza.missiongreen.presentation.entities.toPresentation
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

/**
 * Use case for getting the current backpack and it's content information.
 */
class GetBackpackUseCase(
    private val repository: BackpackRepository = KoinJavaComponent.getKoin().get()
) :
    FlowUseCase<DataState<Backpack>, Unit> {
    /**
     * Builds the flow without collecting it and takes no input, so callers invoke it with Unit;
     * the repository is taken from Koin at construction unless one is passed in.
     */
    override operator fun invoke(params: Unit): Flow<DataState<Backpack>> =
        repository.getBackpack().mapDataState { it.toPresentation() }
}
