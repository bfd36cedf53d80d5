/*
 * Fills a lazy row with three loading placeholder cards, each drawn by
 * ImpactViewSlots.equivalentLoadingCard.
 */
package com.ixvoza.missiongreen.presentation.impact

import androidx.compose.foundation.lazy.LazyListScope

object ImpactLoadingRowContent : (LazyListScope) -> Unit {

  override fun invoke(lazyRow: LazyListScope) {
    lazyRow.items(
      count = 3,
      itemContent = ImpactViewSlots.equivalentLoadingCard,
    )
  }

}
