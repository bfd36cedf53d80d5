/*
 * Wraps LoadingShimmer, called with its default arguments, in a private parameterless composable.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.Composable

@Composable
private fun TrackingLoadingShimmer() {
    LoadingShimmer()
}
