/*
 * Draws one list line, a bullet and then the text, 16 dp below the previous line.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One bullet point of the backpack information list.
 */
@Composable
fun BackpackInformationListItem(text: String) {
    Row(modifier = Modifier.padding(top = 16.dp)) {
        // The end padding keeps the text 8 dp from the bullet.
        Text(text = "•", modifier = Modifier.padding(end = 8.dp))
        Text(text = text)
    }
}
