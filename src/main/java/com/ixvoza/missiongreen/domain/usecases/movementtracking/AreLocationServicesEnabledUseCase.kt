/*
 * Reports whether the device's location setting is switched on, choosing the platform API by SDK
 * version.
 */
package com.ixvoza.missiongreen.domain.usecases.movementtracking

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import com.ixvoza.missiongreen.domain.usecases.UseCase

class AreLocationServicesEnabledUseCase(
    private val appContext: Context
) : UseCase<Boolean, Unit> {

    /**
     * From API 28 (P), LocationManager.isLocationEnabled answers directly.
     */
    override suspend fun invoke(params: Unit): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
        } else {
            // Older versions read the secure LOCATION_MODE setting, which defaults to off when
            // absent, so any other mode counts as enabled.
            @Suppress("DEPRECATION")
            Settings.Secure.getInt(
                appContext.contentResolver,
                Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF
            ) != Settings.Secure.LOCATION_MODE_OFF
        }
}
