/*
 * Reads the stored analytics opt state once, through a suspend call, from the settings repository.
 * The repository is resolved through Koin unless one is passed in.
 */
package com.ixvoza.missiongreen.domain.usecases.profile

import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.domain.usecases.UseCase
import com.ixvoza.missiongreen.util.OptState

import org.koin.java.KoinJavaComponent.getKoin

class GetAnalyticsFlagUseCase(
    private val repository: SettingsRepository = getKoin().get()
) : UseCase<OptState, Unit> {
    override suspend operator fun invoke(params: Unit): OptState {
        return repository.getAnalyticsFlag()
    }
}
