/*
 * Exposes the tutorial slide list and turns user actions into navigation and analytics calls. The
 * list is read once when the ViewModel is built. Tracking runs on viewModelScope with an injected
 * dispatcher, so it never blocks the UI caller.
 */
package com.ixvoza.missiongreen.presentation.mission.tutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.mission.GetTutorialsUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.TutorialItem

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class TutorialViewModel(
    private val navigator: Navigator,
    getTutorialsUseCase: GetTutorialsUseCase,
    private val trackStateEventUseCase: TrackStateEventUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Read once at construction and not observed, so the same list is kept for the ViewModel's
     * whole lifetime.
     */
    val tutorialModel: List<TutorialItem> = getTutorialsUseCase.invoke()

    fun onCloseSelected() {
        // Popping the back stack closes the tutorial and returns to the previous destination.
        navigator.popBackStack()
    }

    fun onBackpackSelected() {
        navigator.navigateTo(Destination.Backpack.BackpackInformationDestination)
    }

    fun trackEvent(event: AnalyticsEvent) {
        // Fire-and-forget: a pending tracking call is cancelled if the ViewModel is cleared first.
        viewModelScope.launch(dispatcher) {
            trackStateEventUseCase(
                TrackStateEventUseCase.Params(event)
            )
        }
    }
}
