/*
 * Draws one list card by taking the Equivalent at the given index and passing its image URL and
 * description to EquivalentCard.
 */
package com.ixvoza.missiongreen.presentation.impact

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixvoza.missiongreen.presentation.composables.EquivalentCard
import com.ixvoza.missiongreen.presentation.entities.Equivalent

class ImpactContentItemContent(private val items: List<Equivalent>) {

  @Composable
  operator fun invoke(
    item: LazyItemScope,
    index: Int,
  ) {
    // Throws if index is outside items, so the list's item count must match items.size.
    val equivalent = items.get(index)
    EquivalentCard(equivalent.imageUrl, equivalent.description)
  }

}
