/*
 * Reads and updates, through suspend calls, whether the intro should show.
 */
package com.ixvoza.missiongreen.domain.repositories

interface IntroRepository {
    suspend fun shouldShowIntro(): Boolean

    suspend fun updateShouldShowIntroFlag(shouldShowIntro: Boolean)
}
