/*
 * Sets a switch or checkbox from code without firing its change listener, then attaches the given
 * listener.
 */
package com.ixvoza.missiongreen.util

import android.widget.CompoundButton

fun CompoundButton.setIsCheckedProgrammatically(
    isChecked: Boolean,
    changeListener: CompoundButton.OnCheckedChangeListener
) {
    setOnCheckedChangeListener(null)
    setChecked(isChecked)
    setOnCheckedChangeListener(changeListener)
}
