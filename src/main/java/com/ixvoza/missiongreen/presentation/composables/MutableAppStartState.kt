/*
 * Holds whether the intro and tutorial should be shown, reading each flag once at construction
 * through use cases resolved lazily from Koin and exposing it as Compose state, so readers
 * recompose when it changes. Finishing either step persists false through the matching update use
 * case first, then clears the in-memory flag. Every read and write blocks the calling thread with
 * runBlocking.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.ixvoza.missiongreen.domain.usecases.intro.ShouldShowIntroUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.ShouldShowTutorialUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowIntroUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowTutorialUseCase
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

class MutableAppStartState: AppStartState {
    private val shouldShowIntroUseCase by KoinJavaComponent.inject<ShouldShowIntroUseCase>(ShouldShowIntroUseCase::class.java)
    private val updateShowIntroUseCase by KoinJavaComponent.inject<UpdateShowIntroUseCase>(UpdateShowIntroUseCase::class.java)

    private val shouldShowTutorialUseCase by KoinJavaComponent.inject<ShouldShowTutorialUseCase>(ShouldShowTutorialUseCase::class.java)
    private val updateShowTutorialUseCase by KoinJavaComponent.inject<UpdateShowTutorialUseCase>(UpdateShowTutorialUseCase::class.java)

    /**
     * Blocks during construction until the stored flag is read; the use case delegate is declared
     * above, so it resolves on this first access.
     */
    private var _showIntro by mutableStateOf(
        runBlocking { shouldShowIntroUseCase(Unit) }
    )

    override val showIntro: Boolean
        get() = _showIntro

    override fun finishIntro() {
        // Persisting comes first, so if the update throws, the in-memory flag stays true and the
        // intro keeps showing.
        runBlocking { updateShowIntroUseCase(UpdateShowIntroUseCase.Params(false)) }
        _showIntro = false
    }

    private var _showTutorial by mutableStateOf(
        runBlocking { shouldShowTutorialUseCase(Unit) }
    )

    override val showTutorial: Boolean
        get() = _showTutorial

    override fun finishTutorial() {
        runBlocking { updateShowTutorialUseCase(UpdateShowTutorialUseCase.Params(false)) }
        _showTutorial = false
    }
}
