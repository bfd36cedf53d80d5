/*
 * Decides whether movement tracking is effectively on: the stored user preference counts only when
 * no precondition is missing.
 */
package com.ixvoza.missiongreen.domain.usecases.movementtracking

import com.ixvoza.missiongreen.data.storage.PreferencesDataStore
import com.ixvoza.missiongreen.domain.usecases.UseCase

class GetTrackingEnabledUseCase(
    private val getMissingPreconditionsUseCase: GetMissingPreconditionsUseCase,
    private val preferencesDataStore: PreferencesDataStore
) : UseCase<Boolean, Unit> {

    override suspend fun invoke(params: Unit): Boolean =
        if (getMissingPreconditionsUseCase(Unit).isNotEmpty()) {
            false
        } else {
            preferencesDataStore.getMovementTrackingEnabled()
        }
}
