/*
 * Shows the fixed imprint text as a scrollable column inside a full-screen dialog whose close
 * control calls the supplied callback.
 */
package com.ixvoza.missiongreen.presentation.profile.imprint

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.themeadapter.material.MdcTheme
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.FullscreenDialog

@Composable
fun ImprintView(
    onCloseSelected: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Wrapping the callback in a lambda forwards the dialog's close click to the caller.
    FullscreenDialog(onCloseClicked = { onCloseSelected() }) {
        // The caller's modifier is extended here rather than applied to the dialog, and scrolling
        // comes before padding so the margin scrolls with the text instead of staying fixed.
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(dimensionResource(R.dimen.horizontal_margin))
        ) {
            // The header is centred across the full width, while the body text below keeps default
            // start alignment.
            Text(
                text = stringResource(id = R.string.imprint_header),
                style = MaterialTheme.typography.h4,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(id = R.string.imprint),
                modifier = Modifier.padding(top = 16.dp)
            )
        }
    }
}

/**
 * The preview wraps the view in the MDC theme adapter so MaterialTheme values come from the app's
 * Android theme, with a no-op close callback.
 */
@Preview
@Composable
fun ImprintViewPreview() {
    MdcTheme {
        ImprintView(onCloseSelected = {})
    }
}
