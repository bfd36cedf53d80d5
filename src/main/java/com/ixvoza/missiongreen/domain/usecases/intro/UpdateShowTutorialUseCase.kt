package com.ixvoza.missiongreen.domain.usecases.intro

import com.ixvoza.missiongreen.domain.repositories.TutorialRepository
import com.ixvoza.missiongreen.domain.usecases.UseCase

import org.koin.java.KoinJavaComponent

/**
 * Use case to update if we should or not show the tutorial screen
 */
class UpdateShowTutorialUseCase(
    private val tutorialRepository: TutorialRepository = KoinJavaComponent.getKoin().get()
) : UseCase<Unit, UpdateShowTutorialUseCase.Params> {

    /**
     * Passes the requested value straight to the repository, so the same call can enable or
     * disable the tutorial screen.
     */
    override suspend operator fun invoke(params: Params) {
        tutorialRepository.updateShouldShowTutorialFlag(params.shouldShowTutorial)
    }

    /**
     * Wraps the flag in a type so that this use case fits the UseCase contract with a named
     * parameter.
     */
    data class Params(
        val shouldShowTutorial: Boolean
    )
}
