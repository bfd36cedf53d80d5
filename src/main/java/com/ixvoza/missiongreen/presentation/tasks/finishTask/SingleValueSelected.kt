/*
 * Stores each received integer in the given holder, overwriting whatever value it held before.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

import kotlin.jvm.internal.Ref.IntRef

private class SingleValueSelected(private val selectedValue: IntRef) : (Int) -> Unit {
    override fun invoke(value: Int) {
        selectedValue.element = value
    }
}
