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
    /**
     * Dependencies are resolved into locals before construction, so any missing one fails before
     * the ViewModel exists.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LoginViewModel {
        val navigator: Navigator = p1.get()
        val siuc: SignInUseCase = p1.get()
        val tbruc: TransferBackpackResultUseCase = p1.get()
        val taeuc: TrackActionEventUseCase = p1.get()
        val uuaisuc: UpdateUserAchievementsInSettingsUseCase = p1.get()
        val gauc: GetAchievementsUseCase = p1.get()
        val dispatcher: CoroutineDispatcher = p1.get()
        // gauc is passed before uuaisuc, unlike the order they are resolved in; this must match
        // the constructor.
        return LoginViewModel(
            navigator,
            siuc,
            tbruc,
            taeuc,
            gauc,
            uuaisuc,
            dispatcher,
        )
    }
}
