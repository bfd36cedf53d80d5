/*
 * Registers the impact feature's dependencies with Koin, wiring a backend-backed repository into
 * two use cases and supplying two view models. Each get() is resolved by type when the instance is
 * first created.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.repositories.DefaultImpactRepository
import com.ixvoza.missiongreen.domain.repositories.ImpactRepository
import com.ixvoza.missiongreen.domain.usecases.impact.GetImpactUseCase
import com.ixvoza.missiongreen.domain.usecases.impact.GetTotalRankingUseCase
import com.ixvoza.missiongreen.presentation.impact.ImpactViewModel
import com.ixvoza.missiongreen.presentation.impact.locationHelp.LocationHelpViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val impactModule = module {

    // Declaring the interface type lets both use cases below resolve ImpactRepository to this
    // single shared instance.
    single<ImpactRepository> { DefaultImpactRepository(backendService = get()) }
    single { GetImpactUseCase(impactRepository = get()) }
    single { GetTotalRankingUseCase(impactRepository = get()) }

    // Every ImpactViewModel dependency must be declared in some loaded module, or creation fails
    // at runtime.
    viewModel {
        ImpactViewModel(
            navigator = get(),
            getImpactUseCase = get(),
            getTrackingEnabledUseCase = get(),
            getTotalRankingUseCase = get(),
            trackStateEventUseCase = get(),
            trackActionEventUseCase = get(),
            observeUserAuthorizationUseCase = get(),
            dispatcher = get()
        )
    }

    viewModel {
        LocationHelpViewModel(navigator = get())
    }
}
