package com.ixvoza.missiongreen.domain.repositories

import com.ixvoza.missiongreen.data.repositories.TutorialDataItem

interface TutorialRepository {
    suspend fun shouldShowTutorialUseCase(): Boolean

    /**
     * The parameter name differs from the flag it sets, but the value is the tutorial flag.
     */
    suspend fun updateShouldShowTutorialFlag(shouldTutorialIntro: Boolean)

    fun getItems(): List<TutorialDataItem>
}
