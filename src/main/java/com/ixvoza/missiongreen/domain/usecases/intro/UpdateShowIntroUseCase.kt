package com.ixvoza.missiongreen.domain.usecases.intro

import com.ixvoza.missiongreen.domain.repositories.IntroRepository
import com.ixvoza.missiongreen.domain.usecases.UseCase

import org.koin.java.KoinJavaComponent

/**
 * Use case to update if we should or not show the intro screen
 */
class UpdateShowIntroUseCase(
    private val introRepository: IntroRepository = KoinJavaComponent.getKoin().get()
) : UseCase<Unit, UpdateShowIntroUseCase.Params> {

    /**
     * Passes the requested value straight to the repository, so callers can switch the intro on
     * again as well as off.
     */
    override suspend operator fun invoke(params: Params) {
        introRepository.updateShouldShowIntroFlag(params.shouldShowIntro)
    }

    /**
     * Wraps the flag in a type so that this use case fits the UseCase contract with a named
     * parameter.
     */
    data class Params(
        val shouldShowIntro: Boolean
    )
}
