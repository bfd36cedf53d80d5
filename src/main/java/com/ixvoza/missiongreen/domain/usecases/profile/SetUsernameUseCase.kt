/*
 * Renames the user by passing the new name to the settings repository and returning its flow of
 * states; the repository is taken from Koin by default.
 */
package com.ixvoza.missiongreen.domain.usecases.profile

import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.util.DataState

import kotlinx.coroutines.flow.Flow

import org.koin.java.KoinJavaComponent.getKoin

class SetUsernameUseCase(
    private val repository: SettingsRepository = getKoin().get()
) : FlowUseCase<DataState<Unit>, SetUsernameUseCase.Params> {
    override operator fun invoke(params: Params): Flow<DataState<Unit>> {
        return repository.setUsername(params.name)
    }

    /**
     * The name is forwarded without trimming or validation, so blank names reach the repository
     * unchanged.
     */
    data class Params(val name: String)
}
