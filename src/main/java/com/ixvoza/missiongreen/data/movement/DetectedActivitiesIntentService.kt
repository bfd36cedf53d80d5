/*
 * Receives activity-recognition intents, extracts the result and passes its probable activities to
 * MovementService on the injected application scope, so the handler returns without waiting for
 * storage. Intents without a result are dropped.
 */
package com.ixvoza.missiongreen.data.movement

import android.Manifest
import android.app.IntentService
import android.content.Intent
import android.os.Build
import com.google.android.gms.location.ActivityRecognitionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import timber.log.Timber

class DetectedActivitiesIntentService : IntentService("DetectedActivitiesIntentService") {

    private val movementService: MovementService = get()
    private val applicationScope: CoroutineScope = get()

    override fun onHandleIntent(intent: Intent?) {
        val result = intent?.let { ActivityRecognitionResult.extractResult(it) } ?: return
        Timber.d("Movement Detection: ${result.probableActivities}")
        applicationScope.launch {
            movementService.onMovementDetection(result.probableActivities)
        }
    }

    companion object {
        /**
         * The runtime permission exists only from Android 10 (API 29), so older versions need
         * none.
         */
        internal val PRECONDITION_PERMISSIONS = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) listOf( Manifest.permission.ACTIVITY_RECOGNITION ) else emptyList()
    }
}
