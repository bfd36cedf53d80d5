/*
 * Wraps MGCheckbox so that checking it first requires fine location and activity recognition
 * permissions. A check made without both grants is stored as a pending action and the permission
 * request is launched. The launcher callback records each grant in state, and the next
 * recomposition either runs the pending action or calls onShowRationale.
 */
package com.ixvoza.missiongreen.presentation.composables

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

private const val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
private const val activityPermission = Manifest.permission.ACTIVITY_RECOGNITION

@Composable
fun MGPermissionCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onShowRationale: () -> Unit
) {
    val permissions = listOf(locationPermission, activityPermission)
    // Action deferred until both permissions have been granted
    val pendingAction = remember { mutableStateOf<(() -> Unit)?>(null) }
    // Both grant flags start false in each new composition, so the first check always goes through
    // the launcher.
    val locationPermissionResult = remember { mutableStateOf(false) }
    val activityPermissionResult = remember { mutableStateOf(false) }
    // This is recomputed on every recomposition. For example, location true and activity false
    // gives false.
    val allPermissionsGranted = locationPermissionResult.value && activityPermissionResult.value
    val showRationale = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        locationPermissionResult.value = permissionsMap[locationPermission] == true
        activityPermissionResult.value = permissionsMap[activityPermission] == true
        showRationale.value = !allPermissionsGranted
    }
    if (allPermissionsGranted) {
        pendingAction.value?.invoke()
        // Clearing the action keeps later recompositions from running it again.
        pendingAction.value = null
    } else if (showRationale.value) {
        // The flag is reset before the callback so each denial shows the rationale only once.
        showRationale.value = false
        onShowRationale()
    }
    MGCheckbox(
        checked = checked,
        onCheckedChange = { isChecked ->
            if (isChecked && !allPermissionsGranted) {
                // The captured true value is delivered only after both grants. Until then the box
                // keeps the caller's checked value.
                pendingAction.value = { onCheckedChange(isChecked) }
                launcher.launch(permissions.toTypedArray())
            } else {
                onCheckedChange(isChecked)
            }
        }
    )
}
