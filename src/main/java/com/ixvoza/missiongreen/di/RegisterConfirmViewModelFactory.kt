/*
 * Builds RegisterConfirmViewModel with only the Navigator from the scope; settingsModule registers
 * it with viewModel, so each view model owner gets its own instance.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.profile.register.confirm.RegisterConfirmViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegisterConfirmViewModelFactory : Function2<Scope, ParametersHolder, RegisterConfirmViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterConfirmViewModel = RegisterConfirmViewModel(
        scope.get<Navigator>(),
    )
}
