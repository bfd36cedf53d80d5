/*
 * Hands the single event carried in Params to the analytics tracker's trackState. The tracker is
 * resolved from the global Koin container unless the constructor receives one.
 */
package com.ixvoza.missiongreen.domain.usecases.analytics

import com.ixvoza.missiongreen.data.analytics.AdobeAnalyticsTracker
import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import com.ixvoza.missiongreen.domain.usecases.UseCase
import org.koin.java.KoinJavaComponent

class TrackStateEventUseCase(
    private val analyticsTracker: AdobeAnalyticsTracker = KoinJavaComponent.getKoin().get()
) : UseCase<Unit, TrackStateEventUseCase.Params> {

    override suspend operator fun invoke(params: Params) =
        analyticsTracker.trackState(params.analyticsEvent)

    data class Params(
        val analyticsEvent: AnalyticsEvent
    )
}
