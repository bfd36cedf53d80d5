/*
 * Two composables lay out one task category section as a top-aligned, start-aligned column with
 * caller-supplied content underneath. TaskCategory heads the section with a bold title, and
 * TaskLoadingCategory heads it with a fixed-size shimmer block instead.
 */
package com.ixvoza.missiongreen.presentation.composables.tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixvoza.missiongreen.presentation.composables.LoadingShimmer

@Composable
fun TaskCategory(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The title fills the width with 24dp side padding, but the column adds none, so the
        // content must inset itself to line up.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6,
        )
        // With the default empty lambda, only the title is shown.
        content()
    }
}

@Composable
fun TaskLoadingCategory(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    // Width is set before padding, so the 24dp on each side comes out of the 200dp, leaving 152dp
    // for the shimmer.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Placeholder shown in place of the category title while loading
        LoadingShimmer(
            modifier = Modifier
                .width(200.dp)
                .height(20.dp)
                .padding(horizontal = 24.dp),
        )
        // The content is placed under the placeholder in the same column layout as in
        // TaskCategory.
        content()
    }
}
