package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.ixvoza.missiongreen.data.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope

/**
 * An wrapper on launchedEffect to track the event.
 *
 * @param analyticsEvent -> analytics tracking event
 * @param block -> it is a function that is called within the launchedEffect
 * */
@Composable
fun LaunchedTrackingEffect(
    analyticsEvent: AnalyticsEvent,
    block: suspend CoroutineScope.(AnalyticsEvent) -> Unit
) {
    // Keyed on the event, so the block runs once when this enters composition and again only when
    // a different (non-equal) event is passed; recompositions with an equal event do not re-track.
    LaunchedEffect(analyticsEvent) {
        // Runs in the effect's coroutine, which is cancelled when this leaves composition or the
        // key changes.
        block(analyticsEvent)
    }
}
