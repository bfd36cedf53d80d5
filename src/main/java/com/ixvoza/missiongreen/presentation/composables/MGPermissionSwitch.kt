/*
 * Wraps a Material Switch so that turning it on first requests the fine location and activity
 * recognition permissions. While the launcher runs, the toggle waits in pendingAction. The result
 * callback records each grant in state. The next recomposition then either runs the waiting toggle
 * once both grants are recorded, or calls onShowRationale.
 */
package com.ixvoza.missiongreen.presentation.composables

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun MGPermissionSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onShowRationale: () -> Unit,
) {
    val permissions = listOf(locationPermission, activityPermission)
    // Holds the deferred onCheckedChange(true) call until both grants arrive; it is cleared after
    // running so it fires once.
    val pendingAction = remember { mutableStateOf<(() -> Unit)?>(null) }
    val locationPermissionResult = remember { mutableStateOf(false) }
    val activityPermissionResult = remember { mutableStateOf(false) }
    val allPermissionsGranted =
        locationPermissionResult.value && activityPermissionResult.value
    val showRationale = remember { mutableStateOf(false) }
    // A permission missing from the result map counts as denied. showRationale uses
    // allPermissionsGranted as computed when this lambda was last remembered, which is why that
    // value is a remember key.
    val onResult: (Map<String, Boolean>) -> Unit = remember(
        locationPermissionResult,
        activityPermissionResult,
        showRationale,
        allPermissionsGranted
    ) {
        { resultMap ->
            locationPermissionResult.value =
                resultMap[locationPermission] ?: false
            activityPermissionResult.value =
                resultMap[activityPermission] ?: false
            showRationale.value =
                !allPermissionsGranted
        }
    }

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        onResult = onResult
    )

    // Run the switch change deferred until permissions were granted, or ask for the rationale
    if (allPermissionsGranted) {
        pendingAction.value?.invoke()
        pendingAction.value = null
    } else if (showRationale.value) {
        showRationale.value = false
        onShowRationale()
    }

    // Turning off, or turning on with both grants already recorded, passes straight through; only
    // a turn-on without both grants is deferred.
    Switch(checked = checked, onCheckedChange = { checked ->
        if (checked && !allPermissionsGranted) {
            pendingAction.value = {
                onCheckedChange(checked)
            }
            launcher.launch(permissions.toTypedArray())
        } else {
            onCheckedChange(checked)
        }
    })
}

private const val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION

private const val activityPermission = Manifest.permission.ACTIVITY_RECOGNITION
