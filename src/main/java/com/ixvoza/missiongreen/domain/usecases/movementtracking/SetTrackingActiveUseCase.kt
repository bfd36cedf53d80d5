/*
 * Starts or stops the movement detection service. Passing true starts it only when tracking is
 * enabled and no preconditions are missing, and both are read fresh on each call. Passing false
 * stops it without any checks.
 */
package com.ixvoza.missiongreen.domain.usecases.movementtracking

import android.content.Context
import android.content.Intent
import android.os.Build
import com.ixvoza.missiongreen.data.movement.DetectMovementAndroidService
import com.ixvoza.missiongreen.domain.usecases.UseCase
import timber.log.Timber

class SetTrackingActiveUseCase(
    private val appContext: Context,
    private val getTrackingEnabledUseCase: GetTrackingEnabledUseCase,
    private val getMissingPreconditionsUseCase: GetMissingPreconditionsUseCase
) : UseCase<Unit, Boolean> {

    private val serviceIntent = Intent(appContext, DetectMovementAndroidService::class.java)

    override suspend fun invoke(params: Boolean) {
        if (params) {
            val trackingEnabled = getTrackingEnabledUseCase(Unit)
            val missingPreconditions = getMissingPreconditionsUseCase(Unit)

            if (trackingEnabled && missingPreconditions.isEmpty()) {
                // startForegroundService exists only from API 26 (O), so older devices fall back
                // to startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    appContext.startForegroundService(serviceIntent)
                } else {
                    appContext.startService(serviceIntent)
                }
            } else {
                Timber.d("Prevent Movement Tracking Start [enabled: $trackingEnabled, missing: $missingPreconditions]")
            }
        } else {
            // Turning tracking off needs no checks, so the stop request is sent even if the
            // service was never started.
            appContext.stopService(serviceIntent)
        }
    }
}
