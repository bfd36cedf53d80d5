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

/**
 * Argument order must match the ProfileViewModel constructor; the use cases without a definition
 * here must be registered in another module.
 */
internal object ProfileViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
    /**
     * The CoroutineDispatcher is resolved by type alone, so only one unqualified dispatcher
     * definition may exist.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileViewModel = ProfileViewModel(
        p1.get<Navigator>(),
        p1.get<GetUserUseCase>(),
        p1.get<SetUsernameUseCase>(),
        p1.get<TrackStateEventUseCase>(),
        p1.get<TrackActionEventUseCase>(),
        p1.get<ObserveUserAuthorizationUseCase>(),
        p1.get<SignOutUseCase>(),
        p1.get<CoroutineDispatcher>(),
    )
}
