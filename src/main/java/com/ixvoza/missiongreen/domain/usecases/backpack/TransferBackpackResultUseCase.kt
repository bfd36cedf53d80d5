package com.ixvoza.missiongreen.domain.usecases.backpack

import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.domain.usecases.UseCase
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.collect
import org.koin.java.KoinJavaComponent

/**
 * Use case for setting backpack form result after taking the backpack quiz.
 * Writes the stored result back through the settings repository and
 * returns whether the last write succeeded.
 */
class TransferBackpackResultUseCase(
    val settingsRepository: SettingsRepository = KoinJavaComponent.getKoin().get()
) : UseCase<Boolean, Unit> {
    override suspend operator fun invoke(params: Unit): Boolean {
        var success = false
        // Collects every emission, so the returned flag reflects only the last success state; if
        // none arrives, false is returned.
        settingsRepository.getBackpackResult().collect {
            // Non-success states leave the current outcome untouched.
            if (it is DataState.Success) {
                // A NaN result is never written back and counts as failure.
                if (!it.data.isNaN()) {
                    // Each write emission overwrites the flag, so a success followed by an error
                    // ends as false.
                    settingsRepository.setBackpackResult(it.data).collect { state ->
                        success = state is DataState.Success
                    }
                } else {
                    success = false
                }
            }
        }
        return success
    }
}
