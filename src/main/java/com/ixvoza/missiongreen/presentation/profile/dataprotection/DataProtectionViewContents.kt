/*
 * Holds composable lambdas for the data protection screen: two RowScope slots for row content, and
 * a preview that renders sample data inside ProvideWindowInsets. They are vars, so they can be
 * swapped.
 */
package com.ixvoza.missiongreen.presentation.profile.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.google.accompanist.insets.ProvideWindowInsets
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.util.toDisplayableUrl

internal object DataProtectionViewContents {
    /**
     * A RowScope receiver means it must be called inside a Row-based slot, such as button content.
     */
    internal var privacyButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.dataPrivacy_privacyButton),
            style = MaterialTheme.typography.caption
        )
    }

    /**
     * The icon has no content description because the text next to it labels the link.
     */
    internal var privacyPortalLink: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(R.drawable.ic_link_24), contentDescription = null
        )
        Text(
            "https://www.privacy-portal.example/datenschutz".toDisplayableUrl(),
            style = MaterialTheme.typography.caption
        )
    }

    // Sample content: analytics on, tracking off, all callbacks no-ops
    internal var previewContent: @Composable () -> Unit = {
        DataProtectionView(
            DataProtectionModel(analyticsEnabled = true, trackingEnabled = false),
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }

    /**
     * ProvideWindowInsets supplies window insets to the preview for any inset-aware composables
     * inside DataProtectionView.
     */
    internal var previewWithInsets: @Composable () -> Unit = {
        ProvideWindowInsets(content = previewContent)
    }
}
