/*
 * Stores the user's movement-tracking setting in the preferences data store, passing the Boolean
 * through unchanged.
 */
package com.ixvoza.missiongreen.domain.usecases.movementtracking

import com.ixvoza.missiongreen.data.storage.PreferencesDataStore
import com.ixvoza.missiongreen.domain.usecases.UseCase

class SaveTrackingEnabledUseCase(
    private val preferencesDataStore: PreferencesDataStore
) : UseCase<Unit, Boolean> {

    override suspend fun invoke(params: Boolean) {
        preferencesDataStore.setMovementTrackingEnabled(params)
    }
}
