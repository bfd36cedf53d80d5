/*
 * Keeps the show-tutorial flag behind suspend calls and returns tutorial items synchronously.
 */
package com.ixvoza.missiongreen.domain.repositories

import com.ixvoza.missiongreen.data.repositories.TutorialDataItem

interface TutorialRepository {
    suspend fun shouldShowTutorial(): Boolean

    suspend fun updateShouldShowTutorialFlag(shouldShowTutorial: Boolean)

    fun getItems(): List<TutorialDataItem>
}
