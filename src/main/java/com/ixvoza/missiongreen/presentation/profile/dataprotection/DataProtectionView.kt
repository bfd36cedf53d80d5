/*
 * Renders a full-screen, scrollable data-privacy screen that reads its switch states from a
 * DataProtectionModel and reports every user action through callbacks, keeping no state of its own
 * beyond scroll position. An intro text and a general policy link are followed by three numbered
 * items. The analytics item has a normal switch, the notifications item has no switch, and the
 * tracking item has a permission-type switch that can also request a rationale. A preview function
 * renders the screen with both flags off.
 */
package com.ixvoza.missiongreen.presentation.profile.dataprotection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.themeadapter.material.MdcTheme
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.DataProtectionItem
import com.ixvoza.missiongreen.presentation.composables.DataProtectionSwitchProperties
import com.ixvoza.missiongreen.presentation.composables.FullscreenDialog
import com.ixvoza.missiongreen.presentation.composables.SwitchType

/**
 * The modifier parameter is applied only to the inner Column, not to FullscreenDialog. Every other
 * element starts from a fresh Modifier, so a caller's modifier never reaches the headings or
 * items.
 */
@Composable
fun DataProtectionView(
    dataProtectionModel: DataProtectionModel,
    onCloseSelected: () -> Unit,
    onPrivacyPolicySelected: () -> Unit,
    onAnalyticsPrivacySelected: () -> Unit,
    onAnalyticsPrivacyEnabled: (Boolean) -> Unit,
    onTrackingEnabled: (Boolean) -> Unit,
    onShowPermissionRationale: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // onCloseSelected is handed straight to the dialog's close action. In the Column below,
    // padding is applied after verticalScroll, so the margin sits inside the scrollable content
    // and scrolls with it rather than framing the viewport.
    FullscreenDialog(
        onCloseClicked = onCloseSelected,
        content = {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(dimensionResource(R.dimen.vertical_margin)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Because the Column aligns children to Start, the title needs fillMaxWidth for
                // TextAlign.Center to centre it across the screen.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.profile_dataPrivacy),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4
                )
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text = stringResource(R.string.dataPrivacy_text)
                )
                // Zero horizontal content padding lines the link text up with the body text's left
                // edge instead of indenting it by the button's default padding.
                TextButton(
                    onClick = onPrivacyPolicySelected,
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 4.dp),
                    content = {
                        Text(
                            text = stringResource(R.string.dataPrivacy_policy),
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colors.primary
                        )
                    }
                )
                // The bold subheading spans the full width and is spaced 24.dp from the policy
                // link, matching the spacing between the items that follow.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    text = stringResource(R.string.dataPrivacy_text_bold),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h5,
                )
                // The analytics switch is checked from dataProtectionModel.analyticsEnabled, and
                // changes go to onAnalyticsPrivacyEnabled. Its bottom link reuses the
                // dataPrivacy_policy label of the general link but fires
                // onAnalyticsPrivacySelected instead of onPrivacyPolicySelected.
                DataProtectionItem(
                    counter = stringResource(R.string.dataPrivacy_order_first),
                    title = stringResource(R.string.dataPrivacy_analytics_header),
                    description = stringResource(R.string.dataPrivacy_analytics_text),
                    modifier = Modifier.padding(top = 24.dp),
                    switchProperties = DataProtectionSwitchProperties(
                        SwitchType.NORMAL,
                        dataProtectionModel.analyticsEnabled,
                        onAnalyticsPrivacyEnabled
                    ),
                    bottomButton = {
                        TextButton(
                            onClick = onAnalyticsPrivacySelected,
                            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 4.dp),
                            content = {
                                Text(
                                    text = stringResource(R.string.dataPrivacy_policy),
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colors.primary
                                )
                            }
                        )
                    }
                )
                // No switchProperties argument is passed, so this item relies on
                // DataProtectionItem's default for that parameter, and nothing in the model or
                // callbacks affects it.
                DataProtectionItem(
                    counter = stringResource(R.string.dataPrivacy_order_second),
                    title = stringResource(R.string.dataPrivacy_notifications_header),
                    description = stringResource(R.string.dataPrivacy_notifications_text),
                    modifier = Modifier.padding(top = 24.dp),
                )
                // This is the only item built with SwitchType.PERMISSION and the only one given
                // onShowPermissionRationale as a fourth argument. Its checked state comes from
                // dataProtectionModel.trackingEnabled.
                DataProtectionItem(
                    counter = stringResource(R.string.dataPrivacy_order_third),
                    title = stringResource(R.string.dataPrivacy_tracking_header),
                    description = stringResource(R.string.dataPrivacy_tracking_text),
                    modifier = Modifier.padding(top = 24.dp),
                    switchProperties = DataProtectionSwitchProperties(
                        SwitchType.PERMISSION,
                        dataProtectionModel.trackingEnabled,
                        onTrackingEnabled,
                        onShowPermissionRationale
                    ),
                )
            }
        }
    )
}

/**
 * Preview entry point for the IDE only; it is not called by the screen itself.
 */
@Preview
@Composable
fun DataProtectionViewPreview() {
    // MdcTheme makes the MaterialTheme typography and colours read above come from the app's
    // view-based Material theme.
    MdcTheme {
        // Both flags are false and every callback is a no-op, so the preview shows both switches
        // off and tapping does nothing.
        DataProtectionView(
            dataProtectionModel = DataProtectionModel(analyticsEnabled = false, trackingEnabled = false),
            onCloseSelected = {},
            onPrivacyPolicySelected = {},
            onAnalyticsPrivacySelected = {},
            onAnalyticsPrivacyEnabled = {},
            onTrackingEnabled = {},
            onShowPermissionRationale = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}
