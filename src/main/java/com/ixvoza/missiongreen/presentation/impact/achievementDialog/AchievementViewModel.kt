/*
 * Exposes the dialog's state and its close action: one flow loads a new achievement and, on
 * success, fetches every achievement and saves them to the settings. Closing pops the navigator's
 * back stack.
 */
package com.ixvoza.missiongreen.presentation.impact.achievementDialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.ixvoza.missiongreen.data.storage.entities.toNetworkEntity
import com.ixvoza.missiongreen.domain.usecases.UpdateUserAchievementsInSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.achievement.GetAchievementsUseCase
import com.ixvoza.missiongreen.domain.usecases.achievement.GetNewAchievementUseCase
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.entities.Achievement
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.onSuccess
import kotlinx.coroutines.flow.collect

class AchievementViewModel(
    private val navigator: Navigator,
    private val getNewAchievementUseCase: GetNewAchievementUseCase,
    private val getAchievementsUseCase: GetAchievementsUseCase,
    private val updateUserAchievementsInSettingsUseCase: UpdateUserAchievementsInSettingsUseCase,
) : ViewModel() {
    // Once a new achievement is loaded, the user's full achievement list is synced to the settings
    val achievementModel: LiveData<DataState<Achievement?>> by lazy {
        getNewAchievementUseCase(Unit).onSuccess { newAchievement ->
            getAchievementsUseCase(Unit).onSuccess { achievements ->
                updateUserAchievementsInSettingsUseCase(achievements?.map { it.toNetworkEntity() } ?: emptyList()).collect()
            }.collect()
        }.asLiveData()
    }

    /**
     * AchievementDialog calls this on an Error or on a Success with null data.
     */
    fun closeDialog() {
        navigator.popBackStack()
    }
}
