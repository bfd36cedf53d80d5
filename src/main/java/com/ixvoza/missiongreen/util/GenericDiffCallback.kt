/*
 * Adapts caller-supplied lambdas into a DiffUtil item callback for RecyclerView lists.
 */
package com.ixvoza.missiongreen.util

import androidx.recyclerview.widget.DiffUtil

class GenericDiffCallback<T : Any>(
    private val areItemsTheSameChecker: (T, T) -> Boolean,
    private val areContentsTheSame: ((T, T) -> Boolean)? = null
) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return areItemsTheSameChecker(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        // Without a content lambda, contents compare with equals, so data classes compare field by
        // field.
        return areContentsTheSame?.invoke(oldItem, newItem) ?: (oldItem == newItem)
    }
}
