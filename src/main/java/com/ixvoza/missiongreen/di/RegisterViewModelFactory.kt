/*
 * Builds RegisterViewModel for the viewModel definition in settingsModule, giving it the
 * Navigator, the sign-up use case, two movement-tracking use cases, the analytics-flag setter and
 * a dispatcher, all resolved from the scope.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.domain.usecases.movementtracking.SaveTrackingEnabledUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SetTrackingActiveUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SetAnalyticsFlagUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.SignUpUseCase
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.profile.register.RegisterViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegisterViewModelFactory : Function2<Scope, ParametersHolder, RegisterViewModel> {
    /**
     * SetAnalyticsFlagUseCase resolves to the single made by SetAnalyticsFlagUseCaseFactory, so
     * this view model shares its SettingsRepository with GetAnalyticsFlagUseCase.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterViewModel = RegisterViewModel(
        scope.get<Navigator>(),
        scope.get<SignUpUseCase>(),
        scope.get<SaveTrackingEnabledUseCase>(),
        scope.get<SetTrackingActiveUseCase>(),
        scope.get<SetAnalyticsFlagUseCase>(),
        scope.get<CoroutineDispatcher>(),
    )
}
