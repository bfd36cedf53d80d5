package com.ixvoza.missiongreen.domain.usecases.intro

import com.ixvoza.missiongreen.domain.repositories.IntroRepository
import com.ixvoza.missiongreen.domain.usecases.UseCase

import org.koin.java.KoinJavaComponent

/**
 * Use case to retrieve the boolean related of whether to show or not the intro screen
 */
class ShouldShowIntroUseCase(
    private val introRepository: IntroRepository = KoinJavaComponent.getKoin().get()
) : UseCase<Boolean, Unit> {

    /**
     * Suspends until the repository answers and returns its flag unchanged, with no default of its
     * own.
     */
    override suspend operator fun invoke(params: Unit): Boolean {
        return introRepository.shouldShowIntro()
    }
}
