/*
 * Connects the Koin-provided DataProtectionViewModel to DataProtectionView, refreshing and logging
 * a screen event on resume and passing every user action back to a view model method.
 */
package com.ixvoza.missiongreen.presentation.profile.dataprotection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import com.ixvoza.missiongreen.data.analytics.Events
import com.ixvoza.missiongreen.presentation.composables.LaunchOnResume
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import org.koin.androidx.compose.getViewModel

@Composable
fun DataProtectionScreen() {
    val viewModel: DataProtectionViewModel = getViewModel()

    // onResume runs before the screen event is tracked, so the refresh precedes logging.
    LaunchOnResume {
        viewModel.onResume()
        viewModel.trackEvent(Events.Screens.trackScreen(ScreenName.PROFILE_SCREEN_DATA_PRIVACY))
    }

    // The observed value stays null until the LiveData emits, so nothing is drawn until then. The
    // callbacks are positional and must match DataProtectionView's parameter order.
    viewModel.dataModel.observeAsState().value?.let { model ->
        DataProtectionView(
            model,
            viewModel::onCloseSelected,
            viewModel::onPrivacyPolicySelected,
            viewModel::onAnalyticsPrivacySelected,
            viewModel::onAnalyticsEnabled,
            viewModel::onTrackingEnabled,
            viewModel::onShowPermissionRationale
        )
    }
}
