/*
 * Koin definitions for the mission feature: the repository and use cases are shared singletons,
 * the id provider is built fresh per request, and both view models draw their dependencies from
 * the graph. With override = true these definitions may replace same-typed ones from modules
 * loaded earlier.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.di.provider.UuidProvider
import com.ixvoza.missiongreen.domain.repositories.MissionRepository
import com.ixvoza.missiongreen.domain.usecases.SetFirebaseMessagingTokenUseCase
import com.ixvoza.missiongreen.domain.usecases.mission.GetMissionUseCase
import com.ixvoza.missiongreen.data.repositories.DefaultMissionRepository
import com.ixvoza.missiongreen.presentation.mission.MissionViewModel
import com.ixvoza.missiongreen.presentation.mission.endedDialog.MissionEndedViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val missionModule = module(override = true) {
    // Bound to the MissionRepository type, so lookups must ask for the interface, not
    // DefaultMissionRepository.
    single<MissionRepository> { DefaultMissionRepository(get()) }
    // androidContext() works only if Koin start-up supplied an Android context.
    factory { UuidProvider(androidContext()) }
    single { GetMissionUseCase(missionRepository = get()) }
    single { SetFirebaseMessagingTokenUseCase(get()) }
    viewModel {
        // Named arguments keep the resolution order; the constructor takes them in a different order.
        MissionViewModel(
            navigator = get(),
            getMissionUseCase = get(),
            getUserSettingsUseCase = get(),
            updateUserSettingsUseCase = get(),
            getNewAchievementUseCase = get(),
            trackStateEventUseCase = get(),
            trackActionEventUseCase = get(),
            getUserAuthorizationUseCase = get(),
            setFirebaseMessagingTokenUseCase = get(),
            dispatcher = get(),
        )
    }
    // missionId comes from parameters passed at the request site; omitting them makes creation
    // fail.
    viewModel { parameters ->
        MissionEndedViewModel(
            missionId = parameters.get(),
            getMissionUseCase = get(),
            dispatcher = get(),
        )
    }
}
