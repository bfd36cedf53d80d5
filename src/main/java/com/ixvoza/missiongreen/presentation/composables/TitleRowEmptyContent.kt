/*
 * Declares a private composable that emits no UI at all.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.runtime.Composable

@Composable
private fun TitleRowEmptyContent() {
    // Renders nothing.
}
