/*
 * Calls the analytics tracker's lifecyclePause. The tracker is resolved from the global Koin
 * container unless the constructor receives one.
 */
package com.ixvoza.missiongreen.domain.usecases.analytics

import com.ixvoza.missiongreen.data.analytics.AdobeAnalyticsTracker
import com.ixvoza.missiongreen.domain.usecases.UseCase
import org.koin.java.KoinJavaComponent

class PauseLifeCycleUseCase(
    private val analyticsTracker: AdobeAnalyticsTracker = KoinJavaComponent.getKoin().get()
) : UseCase<Unit, Unit> {

    override suspend operator fun invoke(params: Unit) =
        analyticsTracker.lifecyclePause()
}
