package com.ixvoza.missiongreen.presentation.impact

import com.ixvoza.missiongreen.presentation.entities.Equivalent

// Maps a list index to the key of the item at that index.
class ImpactContentItemsKey(private val key: (item: Equivalent) -> Any, private val items: List<Equivalent>) : Function1<Int, Any> {

  /**
   * Throws if index is outside items; the list must match the row's count.
   */
  override fun invoke(index: Int): Any = key(items.get(index))

}
