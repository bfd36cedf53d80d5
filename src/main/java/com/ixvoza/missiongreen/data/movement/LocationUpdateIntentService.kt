/*
 * Receives location-update intents and hands the last location to MovementService on the injected
 * application scope, where it extends the distance of the open movement record. Intents without a
 * location are only logged.
 */
package com.ixvoza.missiongreen.data.movement

import android.Manifest
import android.app.IntentService
import android.content.Intent
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import timber.log.Timber

class LocationUpdateIntentService: IntentService("LocationUpdateIntentService") {

    private val movementService: MovementService = get()
    private val applicationScope: CoroutineScope = get()

    override fun onHandleIntent(intent: Intent?) {
        // hasResult must pass before extractResult is called; any other intent falls through to
        // the log below.
        if(intent != null && LocationResult.hasResult(intent)) {
            val result: LocationResult = LocationResult.extractResult(intent)
            Timber.d("Location Update: ${result.lastLocation}")
            applicationScope.launch {
                movementService.onLocationUpdate(result.lastLocation)
            }
            return
        }

        Timber.d("Got an Location Update Intent without Location!")
    }

    companion object {
        /**
         * Unlike activity recognition, this requirement does not depend on the Android version.
         */
        internal val PRECONDITION_PERMISSIONS = listOf( Manifest.permission.ACCESS_FINE_LOCATION )
    }
}
