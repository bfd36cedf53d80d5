/*
 * Writes each received integer into the given holder, replacing its previous value so later reads
 * see it.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import kotlin.jvm.internal.Ref.IntRef

private class RangeValueSelected(private val selectedValue: IntRef) : (Int) -> Unit {
    override fun invoke(value: Int) {
        selectedValue.element = value
    }
}
