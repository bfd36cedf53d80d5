package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.ixvoza.missiongreen.presentation.entities.Equivalent

/**
 * One equivalent of the impact row; the index is its position in the row and does not change the
 * card.
 */
@Composable
fun ImpactCardItem(equivalent: Equivalent, index: Int) {
    EquivalentCard(equivalent.imageUrl, equivalent.description)
}

/**
 * Adds count loading placeholders to the impact row.
 */
fun LazyListScope.impactLoadingItems(count: Int) {
    // count placeholder cards are added, all identical; a count of 0 adds none.
    items(count) {
        EquivalentLoadingCard()
    }
}
