package com.ixvoza.missiongreen.domain.usecases.intro

import com.ixvoza.missiongreen.domain.repositories.TutorialRepository
import com.ixvoza.missiongreen.domain.usecases.UseCase

import org.koin.java.KoinJavaComponent

/**
 * Use case to retrieve the boolean related of whether to show or not the tutorial screen
 */
class ShouldShowTutorialUseCase(
    private val tutorialRepository: TutorialRepository = KoinJavaComponent.getKoin().get()
) : UseCase<Boolean, Unit> {

    /**
     * Suspends until the repository answers and passes its flag through unchanged, adding no
     * default or caching here.
     */
    override suspend operator fun invoke(params: Unit): Boolean {
        return tutorialRepository.shouldShowTutorial()
    }
}
