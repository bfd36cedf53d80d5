/*
 * Maps repository tutorial items to presentation items synchronously, keeping their order and
 * count.
 */
package com.ixvoza.missiongreen.domain.usecases.mission

import com.ixvoza.missiongreen.domain.repositories.TutorialRepository
import com.ixvoza.missiongreen.presentation.entities.TutorialItem
import com.ixvoza.missiongreen.presentation.entities.toPresentation

class GetTutorialsUseCase(private val tutorialRepository: TutorialRepository) {
    /**
     * Runs on the calling thread, with no flow or suspension involved.
     */
    operator fun invoke(): List<TutorialItem> = tutorialRepository.getItems().map { it.toPresentation() }
}
