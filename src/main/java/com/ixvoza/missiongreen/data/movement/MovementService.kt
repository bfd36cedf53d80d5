/*
 * Keeps the current MovementDistance record in step with sensor callbacks. A change of detected
 * activity closes that record and opens a new one at zero metres, and each location update adds
 * the metres travelled since the last fix. Both methods read getCurrent and write through insert.
 */
package com.ixvoza.missiongreen.data.movement

import android.location.Location
import com.google.android.gms.location.DetectedActivity
import com.ixvoza.missiongreen.data.repositories.MovementRepository
import com.ixvoza.missiongreen.data.storage.entities.MovementDistance
import java.util.Date
import timber.log.Timber

class MovementService(private val movementRepository: MovementRepository) {

    suspend fun onLocationUpdate(location: Location) {
        val current = movementRepository.getCurrent() ?: return
        if(current.detectedActivity == DetectedActivity.STILL) return // No distance tracking while standing still
        // With no earlier fix this adds 0 m and only seeds lastLocation; e.g. 120 m stored plus 30
        // m between fixes gives 150 m.
        val distance = current.lastLocation.toLocation()?.distanceTo(location) ?: 0f
        val total = current.distanceM + distance
        val updated = current.copy(distanceM = total, lastLocation = "${location.latitude},${location.longitude}")
        movementRepository.insert(updated)
    }

    suspend fun onMovementDetection(movements: List<DetectedActivity>) {
        // The highest-confidence activity wins; on a tie the first one in the list is kept.
        val activity = movements.maxByOrNull { it.confidence }
        if(activity == null) {
            Timber.d("Got empty movement list")
            return
        }

        val current = movementRepository.getCurrent()
        // The same activity as the open record means nothing changed, so that record stays open.
        if(current != null && current.detectedActivity == activity.type) return

        val now = Date()
        // The old record ends at the same timestamp the new one starts, so there is no gap between
        // them.
        if(current != null) movementRepository.insert(current.copy(endedAt = now))
        movementRepository.insert(MovementDistance(
            startedAt = now,
            detectedActivity = activity.type,
            confidence = activity.confidence,
            distanceM = 0f
        ))
    }
}
