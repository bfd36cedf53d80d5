/*
 * Creates LoginViewModel for the viewModel definition in settingsModule. Each dependency is first
 * fetched from the scope into a named local, and the locals are then passed positionally to the
 * constructor. Every dependency is resolved before the constructor runs, so a type with no binding
 * makes creation fail before any view model exists. The parameters holder is unused.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.usecases.UpdateUserAchievementsInSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.achievement.GetAchievementsUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.backpack.TransferBackpackResultUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SignInUseCase
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.profile.login.LoginViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelFactory : Function2<Scope, ParametersHolder, LoginViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel {
        val navigator: Navigator = scope.get()
        // SignInUseCase comes from the single declared in settingsModule, so every LoginViewModel
        // shares the same instance.
        val signInUseCase: SignInUseCase = scope.get()
        val transferBackpackResultUseCase: TransferBackpackResultUseCase = scope.get()
        val trackActionEventUseCase: TrackActionEventUseCase = scope.get()
        val updateUserAchievementsInSettingsUseCase: UpdateUserAchievementsInSettingsUseCase = scope.get()
        val getAchievementsUseCase: GetAchievementsUseCase = scope.get()
        // The dispatcher is resolved by type alone with no qualifier, so whichever unqualified
        // CoroutineDispatcher the graph binds is the one passed in.
        val dispatcher: CoroutineDispatcher = scope.get()
        // getAchievementsUseCase is passed before updateUserAchievementsInSettingsUseCase, unlike the
        // order they are resolved in; this must match the constructor.
        return LoginViewModel(
            navigator,
            signInUseCase,
            transferBackpackResultUseCase,
            trackActionEventUseCase,
            getAchievementsUseCase,
            updateUserAchievementsInSettingsUseCase,
            dispatcher,
        )
    }
}
