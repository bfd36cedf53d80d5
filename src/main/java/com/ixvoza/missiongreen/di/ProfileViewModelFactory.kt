/*
 * Builds ProfileViewModel for the viewModel definition in settingsModule by resolving eight
 * dependencies from the scope in constructor order: navigator, user and username use cases, two
 * analytics trackers, authorization observing, sign-out and a dispatcher.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.GetUserUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.ObserveUserAuthorizationUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SetUsernameUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SignOutUseCase
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    /**
     * Each argument is looked up again whenever a ProfileViewModel is made, but GetUserUseCase,
     * SetUsernameUseCase, ObserveUserAuthorizationUseCase and SignOutUseCase are singles in
     * settingsModule, so every instance gets the same shared objects.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel = ProfileViewModel(
        scope.get<Navigator>(),
        scope.get<GetUserUseCase>(),
        scope.get<SetUsernameUseCase>(),
        scope.get<TrackStateEventUseCase>(),
        scope.get<TrackActionEventUseCase>(),
        scope.get<ObserveUserAuthorizationUseCase>(),
        scope.get<SignOutUseCase>(),
        scope.get<CoroutineDispatcher>(),
    )
}
