/*
 * Registers Koin definitions for the intro and tutorial flow: two repositories bound to their
 * domain interfaces, use cases built on them, and two view models. Each get() resolves a
 * dependency by type on first request, so Koin must be started with an Android context and hold
 * every requested type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.repositories.DefaultIntroRepository
import com.ixvoza.missiongreen.data.repositories.DefaultTutorialRepository
import com.ixvoza.missiongreen.domain.repositories.IntroRepository
import com.ixvoza.missiongreen.domain.repositories.TutorialRepository
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.ShouldShowIntroUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.ShouldShowTutorialUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowIntroUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowTutorialUseCase
import com.ixvoza.missiongreen.domain.usecases.mission.GetTutorialsUseCase
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.presentation.intro.SplashScreenViewModel
import com.ixvoza.missiongreen.presentation.mission.tutorial.TutorialViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val introModule = module {
    // single keeps one shared instance per container, and androidContext() fails if Koin was
    // started without a context.
    single<IntroRepository> { DefaultIntroRepository(androidContext()) }
    single<TutorialRepository> { DefaultTutorialRepository(androidContext()) }
    single { ShouldShowIntroUseCase(get()) }
    single { UpdateShowIntroUseCase(get()) }
    single { ShouldShowTutorialUseCase(get()) }
    single { UpdateShowTutorialUseCase(get()) }
    single { GetTutorialsUseCase(get()) }
    viewModel { SplashScreenViewModel(get()) }
    // Navigator, TrackStateEventUseCase and CoroutineDispatcher are not defined here, so a module
    // loaded alongside must provide them or creating this view model fails.
    viewModel {
        TutorialViewModel(
            get<Navigator>(),
            get<GetTutorialsUseCase>(),
            get<TrackStateEventUseCase>(),
            get<CoroutineDispatcher>(),
        )
    }
}
