/*
 * Stores a backpack quiz result given as text by parsing it to a Double and handing it to the
 * settings repository, whose flow is returned; text that cannot be parsed yields a one-item error
 * flow instead.
 */
package com.ixvoza.missiongreen.domain.usecases.backpack

import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.koin.java.KoinJavaComponent

/**
 * Use case for setting backpack form result after taking the backpack quiz.
 */
class UpdateBackpackUseCase(
    private val settingsRepository: SettingsRepository = KoinJavaComponent.getKoin().get()
) :
    FlowUseCase<DataState<Unit>, UpdateBackpackUseCase.Params> {
    override operator fun invoke(params: Params): Flow<DataState<Unit>> =
        try {
            settingsRepository.setBackpackResult(params.result.toDouble())
        } catch (ex: NumberFormatException) {
            // Wrapping the exception keeps the return type the same, so callers collect a
            // DataState on both paths.
            flowOf(DataState.Error(ex))
        }

    /**
     * Raw text from the form, parsed only when invoke runs.
     */
    data class Params(val result: String)
}
