/*
 * Passes a messaging token directly to the settings repository and returns the repository's
 * DataState flow unchanged.
 */
package com.ixvoza.missiongreen.domain.usecases

import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

class SetFirebaseMessagingTokenUseCase(
    private val repository: SettingsRepository = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(),
) : FlowUseCase<DataState<Unit>, String> {
    /**
     * No checks happen here, so whatever string is passed as params reaches the repository as is.
     */
    override fun invoke(params: String): Flow<DataState<Unit>> = repository.setFirebaseMessagingToken(params)
}
