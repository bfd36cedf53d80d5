/*
 * Checks each requested permission against the app context and returns a map from permission name
 * to whether it is currently granted.
 */
package com.ixvoza.missiongreen.domain.usecases.movementtracking

import android.content.Context
import android.content.pm.PackageManager
import com.ixvoza.missiongreen.domain.usecases.UseCase

class PermissionGrantedUseCase(
    private val appContext: Context
) : UseCase<Map<String, Boolean>, PermissionGrantedUseCase.Params> {

    data class Params(
        val permissions: List<String>
    )

    override suspend fun invoke(params: Params): Map<String, Boolean> {
        return params.permissions.map {
            // Repeated names collapse into one map key, and an empty list gives an empty map.
            it to (appContext.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED)
        }.toMap()
    }
}
