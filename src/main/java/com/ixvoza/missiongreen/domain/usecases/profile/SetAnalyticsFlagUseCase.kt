/*
 * Changes the user's analytics consent in two places: it updates the Adobe tracker's privacy
 * status and stores the choice in the settings repository. Both collaborators come from Koin
 * unless supplied.
 */
package com.ixvoza.missiongreen.domain.usecases.profile

import com.ixvoza.missiongreen.data.analytics.AdobeAnalyticsTracker
import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.domain.usecases.FlowUseCase
import com.ixvoza.missiongreen.util.DataState
import com.ixvoza.missiongreen.util.OptState
import com.ixvoza.missiongreen.util.toMobilePrivacyStatus

import kotlinx.coroutines.flow.Flow

import org.koin.java.KoinJavaComponent.getKoin

class SetAnalyticsFlagUseCase(
    private val repository: SettingsRepository = getKoin().get(),
    private val analyticsTracker: AdobeAnalyticsTracker = getKoin().get()
) : FlowUseCase<DataState<Unit>, SetAnalyticsFlagUseCase.Params> {
    override operator fun invoke(params: Params): Flow<DataState<Unit>> {
        // The tracker is updated synchronously inside invoke, before the flow is returned. It
        // therefore changes even if the flow is never collected or the stored write later fails.
        analyticsTracker.setOptState(params.optState.toMobilePrivacyStatus())
        return repository.setAnalyticsFlag(params.optState)
    }

    data class Params(val optState: OptState)
}
