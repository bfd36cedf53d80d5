/*
 * Exposes the current user as a flow of presentation models, built from the settings repository's
 * user flow; the repository comes from Koin unless supplied.
 */
package com.ixvoza.missiongreen.domain.usecases.profile

import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.presentation.entities.User
import com.ixvoza.missiongreen.presentation.entities.toPresentation
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.mapDataState

import kotlinx.coroutines.flow.Flow

import org.koin.java.KoinJavaComponent.getKoin

class GetUserUseCase(
    private val repository: SettingsRepository = getKoin().get()
) : FlowUseCase<DataState<User>, Unit> {
    override operator fun invoke(params: Unit): Flow<DataState<User>> {
        // The lambda converts the repository's user data into the presentation User via
        // toPresentation, so callers of this use case receive only the presentation type.
        return repository.getUser().mapDataState { data ->
            data.toPresentation()
        }
    }
}
