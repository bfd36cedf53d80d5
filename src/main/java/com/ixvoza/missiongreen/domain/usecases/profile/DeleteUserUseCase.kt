/*
 * Deletes the user's account by returning the settings repository's deleteUser flow unchanged. If
 * no repository is passed, one is fetched from the global Koin container when the object is
 * constructed.
 */
package com.ixvoza.missiongreen.domain.usecases.profile

import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.util.DataState

import kotlinx.coroutines.flow.Flow

import org.koin.java.KoinJavaComponent.getKoin

class DeleteUserUseCase(
    private val repository: SettingsRepository = getKoin().get()
) : FlowUseCase<DataState<Unit>, Unit> {
    override operator fun invoke(params: Unit): Flow<DataState<Unit>> {
        return repository.deleteUser()
    }
}
