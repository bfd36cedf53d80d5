package com.ixvoza.missiongreen.presentation.composables

/**
 * Switch shown by a DataProtectionItem; onShowRationale is needed for SwitchType.PERMISSION only.
 */
data class DataProtectionSwitchProperties(
    val type: SwitchType,
    val checked: Boolean,
    val onCheckedChanged: (Boolean) -> Unit,
    val onShowRationale: (() -> Unit)? = null,
)
