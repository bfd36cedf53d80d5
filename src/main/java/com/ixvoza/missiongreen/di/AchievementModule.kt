/*
 * Declares a Koin module that wires the achievement repository, use cases and view model, with
 * each get() resolving a constructor argument by its type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.repositories.DefaultAchievementRepository
import com.ixvoza.missiongreen.domain.repositories.AchievementRepository
import com.ixvoza.missiongreen.domain.usecases.UpdateUserAchievementsInSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.achievement.GetAchievementsUseCase
import com.ixvoza.missiongreen.domain.usecases.achievement.GetNewAchievementUseCase
import com.ixvoza.missiongreen.presentation.impact.achievementDialog.AchievementViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val achievementModule = module {
    /**
     * The repository for achievements.
     */
    single<AchievementRepository> {
        // Binding under the interface type lets dependents receive this implementation when they
        // ask for AchievementRepository.
        DefaultAchievementRepository(get())
    }
    /** UseCases - Singletons */
    single { GetAchievementsUseCase(get()) }
    // Singletons are built lazily on first request and then shared, so these use cases hold one
    // instance per Koin container.
    single { GetNewAchievementUseCase(get(), get()) }
    single { UpdateUserAchievementsInSettingsUseCase(get()) }
    /** ViewModel - created anew for each request */
    viewModel { AchievementViewModel(get(), get(), get(), get()) }
}
