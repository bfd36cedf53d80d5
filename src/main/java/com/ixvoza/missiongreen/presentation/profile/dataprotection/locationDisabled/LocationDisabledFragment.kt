/*
 * Hosts a Compose dialog inside a DialogFragment. onCreateView returns a ComposeView that renders
 * SimpleDialog with the location-disabled texts, and each user action is handed to a Koin-provided
 * LocationDisabledViewModel.
 */
package com.ixvoza.missiongreen.presentation.profile.dataprotection.locationDisabled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.DialogFragment
import com.google.accompanist.themeadapter.material.MdcTheme
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.SimpleDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dialog shown when location is turned off, offering to open the system location settings. Both
 * buttons only forward to the view model, which owns navigation.
 */
class LocationDisabledFragment : DialogFragment() {

    /**
     * Koin's viewModel() delegate is lazy. The view model is resolved only when a dialog callback
     * first reads it, and it is kept across configuration changes.
     */
    private val viewModel: LocationDisabledViewModel by viewModel()

    @ExperimentalComposeUiApi
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext is valid here because onCreateView runs only while the fragment is
        // attached.
        return ComposeView(requireContext()).apply {
            setContent {
                // MdcTheme carries the app's Material Components XML theme into Compose, so the
                // dialog matches the View-based screens.
                MdcTheme {
                    // Dismissal pops the back stack, while the button navigates to the settings
                    // destination instead.
                    SimpleDialog(title = stringResource(id = R.string.movement_tracking_location_disabled_title),
                        body = stringResource(id = R.string.movement_tracking_location_disabled_description),
                        buttonText = stringResource(id = R.string.movement_tracking_location_disabled_settings_button),
                        onButtonClick = { viewModel.onSettingsSelected() },
                        onDismissRequest = { viewModel.onCloseSelected() }
                    )
                }
            }
        }
    }
}
