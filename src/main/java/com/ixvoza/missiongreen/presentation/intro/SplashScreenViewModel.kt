/*
 * Answers whether the intro should be shown by invoking the suspending use case synchronously.
 */
package com.ixvoza.missiongreen.presentation.intro

import androidx.lifecycle.ViewModel

import com.ixvoza.missiongreen.domain.usecases.intro.ShouldShowIntroUseCase

import kotlinx.coroutines.runBlocking

class SplashScreenViewModel(
    private val shouldShowIntroUseCase: ShouldShowIntroUseCase
) : ViewModel() {

    fun shouldShowIntro(): Boolean {
        // runBlocking waits on the calling thread for the result, so non-suspending callers get a
        // plain Boolean.
        return runBlocking {
            shouldShowIntroUseCase(Unit)
        }
    }
}
