/*
 * Registers an Adobe analytics tracker and four analytics use cases with Koin as singletons, each
 * built on first request and then shared. Every constructor argument comes from the Koin graph by
 * type.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.data.analytics.AdobeAnalyticsTracker
import com.ixvoza.missiongreen.domain.usecases.analytics.PauseLifeCycleUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackActionEventUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackLifeCycleUseCase
import com.ixvoza.missiongreen.domain.usecases.analytics.TrackStateEventUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * androidApplication() needs Koin to be started with an Android context, or resolving the tracker
 * fails at runtime.
 */
val analyticsModule: Module = module {
    // AdobeAnalyticsTracker
    single { AdobeAnalyticsTracker(get(), androidApplication()) }

    // TrackLifeCycleUseCase
    single { TrackLifeCycleUseCase(get()) }

    // PauseLifeCycleUseCase
    single { PauseLifeCycleUseCase(get()) }

    // TrackStateEventUseCase
    single { TrackStateEventUseCase(get()) }

    // TrackActionEventUseCase
    single { TrackActionEventUseCase(get()) }
}
