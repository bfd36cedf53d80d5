/*
 * Runs the mission screen: it exposes the current mission as LiveData, spots when the mission seen
 * last has since been replaced, checks for new achievements, and registers the Firebase messaging
 * token. It also sends task and profile navigation through the navigator, with task actions
 * allowed only for logged-in users, and passes analytics events to tracking use cases. Most work
 * is launched in viewModelScope on the injected dispatcher, and flows are collected only to drive
 * them, so their values are dropped.
 */
package com.ixvoza.missiongreen.presentation.mission

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.data.analytics.Navigate
import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.domain.usecases.GetUserSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.SetFirebaseMessagingTokenUseCase
import com.ixvoza.missiongreen.domain.usecases.UpdateUserSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.achievement.GetNewAchievementUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.mission.GetMissionUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.GetUserAuthorizationUseCase
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.Mission
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.flatMapDataState
import com.ixvoza.missiongreen.util.onSuccess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class MissionViewModel(
    private val navigator: Navigator,
    private val getMissionUseCase: GetMissionUseCase,
    private val getUserSettingsUseCase: GetUserSettingsUseCase,
    private val updateUserSettingsUseCase: UpdateUserSettingsUseCase,
    private val getNewAchievementUseCase: GetNewAchievementUseCase,
    private val trackStateEventUseCase: TrackStateEventUseCase,
    private val trackActionEventUseCase: TrackActionEventUseCase,
    private val setFirebaseMessagingTokenUseCase: SetFirebaseMessagingTokenUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val getUserAuthorizationUseCase: GetUserAuthorizationUseCase
) : ViewModel() {

    /**
     * Lazy, so the mission flow is built on first access only; asLiveData collects it while the
     * LiveData has active observers.
     */
    val missionModel: LiveData<DataState<Mission>> by lazy {
        getMissionUseCase(GetMissionUseCase.Params()).asLiveData()
    }

    fun reloadMission() {
        viewModelScope.launch(dispatcher) {
            // The empty collect throws away every value; the call runs only for whatever the use
            // case does while it is collected.
            getMissionUseCase(GetMissionUseCase.Params()).collect()
        }
    }

    fun checkMissionEnded(mission: Mission) {
        viewModelScope.launch(dispatcher) {
            // Example: lastMissionSeen "m1" and mission.id "m2" opens the ended screen for "m1",
            // then stores "m2". A blank or matching value checks achievements instead.
            getUserSettingsUseCase(Unit).flatMapDataState { userSettings ->
                // A different mission was seen last, so that one has ended since
                if (userSettings.lastMissionSeen.isNotEmpty() && userSettings.lastMissionSeen != mission.id) {
                    navigator.navigateTo(Destination.Mission.MissionEndedDestination(userSettings.lastMissionSeen))
                } else {
                    checkForNewAchievements()
                }
                // Storing the current id after either branch means the ended screen for a mission
                // comes up once per change of mission, not on every call.
                updateUserSettingsUseCase(userSettings.copy(lastMissionSeen = mission.id))
            }.collect()
        }
    }

    /**
     * Starts its own coroutine, so the achievement check runs alongside the settings update
     * instead of before it.
     */
    private fun checkForNewAchievements() {
        viewModelScope.launch(dispatcher) {
            // A null achievement means there is nothing new, so no dialog opens.
            getNewAchievementUseCase(Unit).onSuccess { achievement ->
                if (achievement != null) {
                    navigator.navigateTo(Destination.Achievement.AchievementDialogDestination)
                }
            }.collect()
        }
    }

    fun setFirebaseMessagingToken() {
        // The token arrives in a Task completion callback, which a failed fetch also reaches.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { token ->
            if (!token.isSuccessful) {
                Timber.e(token.exception, "Fetching FCM registration token failed")
                // On failure the error is only logged and no token is stored.
                return@addOnCompleteListener
            }

            // The use case is collected on the injected dispatcher, not on the thread that runs
            // the completion listener.
            viewModelScope.launch(dispatcher) {
                setFirebaseMessagingTokenUseCase(token.result).collect()
            }
        }
    }

    fun onTaskFinished(taskId: String, finished: Boolean) {
        viewModelScope.launch {
            // Any state other than LoggedIn goes to the profile screen instead of finishing the
            // task.
            when (getUserAuthorizationUseCase(Unit)) {
                is AuthorizationState.LoggedIn -> {
                    // The mission's base route goes along with the task id to the finish-task
                    // destination.
                    navigator.navigateTo(
                        Destination.Task.FinishTaskDestination(
                            taskId,
                            Destination.Mission.MissionDestination.baseRoute
                        )
                    )
                }
                else -> onProfileSelected()
            }
        }
    }

    fun onProfileSelected() {
        navigator.navigateTo(Destination.Profile.ProfileDestination)
    }

    fun onMoreTasksSelected() {
        navigator.navigateTo(Destination.Task.TaskDestination)
        // Tracking is launched without waiting, so it never holds up the navigation that has
        // already run.
        trackAction(
            Events.CommonEvents.navigateContent(
                Navigate.NAVIGATION_MISSION_CONTENT
            )
        )
    }

    fun onInviteFriendsSelected() {
        navigator.navigateTo(Destination.Mission.InviteFriendsDestination)
    }

    fun onTaskSelected(taskId: String) {
        viewModelScope.launch {
            // Same login check as finishing a task: the detail screen opens only for LoggedIn.
            when (getUserAuthorizationUseCase(Unit)) {
                is AuthorizationState.LoggedIn -> {
                    navigator.navigateTo(Destination.Task.TaskDetailDestination(taskId))
                }
                else -> onProfileSelected()
            }
        }
    }

    fun trackEvent(event: AnalyticsEvent) {
        // Launched and not awaited, so callers get control back before the event is recorded.
        viewModelScope.launch(dispatcher) {
            trackStateEventUseCase(TrackStateEventUseCase.Params(event))
        }
    }

    fun trackAction(event: AnalyticsEvent) {
        // Runs like trackEvent but sends the event through the action-tracking use case.
        viewModelScope.launch(dispatcher) {
            trackActionEventUseCase(TrackActionEventUseCase.Params(event))
        }
    }
}
