/*
 * Passes the Application from Params to the analytics tracker's trackLifecycle. The tracker is
 * resolved from the global Koin container unless the constructor receives one.
 */
package com.ixvoza.missiongreen.domain.usecases.analytics

import android.app.Application
import com.ixvoza.missiongreen.data.analytics.AdobeAnalyticsTracker
import com.ixvoza.missiongreen.domain.usecases.UseCase
import org.koin.java.KoinJavaComponent

class TrackLifeCycleUseCase(
    private val analyticsTracker: AdobeAnalyticsTracker = KoinJavaComponent.getKoin().get()
) : UseCase<Unit, TrackLifeCycleUseCase.Params> {

    override suspend operator fun invoke(params: Params) =
        analyticsTracker.trackLifecycle(params.application)

    data class Params(
        val application: Application
    )
}
