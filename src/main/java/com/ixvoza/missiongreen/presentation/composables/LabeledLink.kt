/*
 * Pairs a text label with a no-argument action to invoke.
 */
package com.ixvoza.missiongreen.presentation.composables

data class LabeledLink(
    val label: String,
    val link: () -> Unit
)
