package com.ixvoza.missiongreen.domain.usecases.movementtracking

import com.google.android.gms.location.DetectedActivity
import com.ixvoza.missiongreen.data.network.entities.RequestBodyTrackingDistance
import com.ixvoza.missiongreen.data.repositories.MovementRepository
import com.ixvoza.missiongreen.data.storage.entities.MovementDistance
import com.ixvoza.missiongreen.domain.usecases.UseCase
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.flow.collect
import timber.log.Timber

/**
 * Upload the collected walking and cycling distances. If some data was successfully transferred,
 * delete these records from the local persistence (a failure while deleting will result in
 * double counting on next run).
 */
class TransferMovementsUseCase(
    private val movementRepository: MovementRepository
) : UseCase<Unit, Unit> {

    override suspend fun invoke(params: Unit) {
        // Every emission of the flow is handled as its own batch, so an empty or failed batch
        // skips only that emission.
        movementRepository.getWalkingCycling().collect { movements ->
            Timber.d("Found ${movements.size} movements to transfer")

            if (movements.isEmpty()) {
                return@collect
            }

            val aggregated = aggregate(movements)
            val response = movementRepository.updateMovementTracking(aggregated)
            if (!response.isSuccessful) {
                Timber.e("Failed to send movements with result ${response.code()} ${response.errorBody()}")
                return@collect
            }

            // Deletion goes up to the last record's start time, so records must arrive ordered by
            // startedAt for the batch to be cleared.
            val lastSynced = movements.last()
            val deleted = 0
            movementRepository.deleteBefore(lastSynced.startedAt)
            Timber.d("Deleted $deleted movements")
        }
    }

    private fun aggregate(movements: List<MovementDistance>): List<RequestBodyTrackingDistance> {
        var walking = 0.0
        var cycling = 0.0

        // Everything that is not cycling counts as walking
        movements.forEach {
            // Any activity other than ON_BICYCLE, including unknown, counts as walking.
            if (it.detectedActivity == DetectedActivity.ON_BICYCLE) {
                cycling += it.distanceM
            } else {
                walking += it.distanceM
            }
        }

        // Metres become kilometres rounded to two places with banker's rounding, e.g. 1234.5 m
        // gives 1.23 km; both types are always sent, even at zero.
        return listOf(
            RequestBodyTrackingDistance(
                BigDecimal(cycling / 1000.0).setScale(2, RoundingMode.HALF_EVEN).toDouble(),
                "cycling"
            ),
            RequestBodyTrackingDistance(
                BigDecimal(walking / 1000.0).setScale(2, RoundingMode.HALF_EVEN).toDouble(),
                "walking"
            )
        )
    }
}
