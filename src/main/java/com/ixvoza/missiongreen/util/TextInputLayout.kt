/*
 * Sets or clears the field error. The default single-space message marks the field invalid with no
 * readable text.
 */
package com.ixvoza.missiongreen.util

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.toggleError(textIsValid: Boolean, invalidText: String = " ") {
    error = if (textIsValid) "" else invalidText
}
