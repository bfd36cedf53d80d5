package com.ixvoza.missiongreen.domain.usecases.movementtracking

import com.google.android.gms.location.DetectedActivity
import com.ixvoza.missiongreen.data.network.entities.RequestBodyTrackingDistance
import com.ixvoza.missiongreen.data.network.entities.TrackingTypeCycling
import com.ixvoza.missiongreen.data.network.entities.TrackingTypeWalking
import com.ixvoza.missiongreen.data.repositories.MovementRepository
import com.ixvoza.missiongreen.data.storage.entities.MovementDistance
import com.ixvoza.missiongreen.domain.usecases.UseCase
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import kotlinx.coroutines.flow.first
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
        // The current rows are taken once as one batch; an empty or failed batch ends this run.
        movementRepository.getWalkingCycling().first().let { movements ->
            Timber.d("Found ${movements.size} movements to transfer")

            if (movements.isEmpty()) {
                return@let
            }

            val aggregated = aggregate(movements)
            val response = movementRepository.updateMovementTracking(aggregated)
            if (!response.isSuccessful) {
                Timber.e("Failed to send movements with result ${response.code()} ${response.errorBody()}")
                return@let
            }

            // Records arrive newest first, so deletion goes up to and including the first record's
            // start time.
            val lastSynced = movements.first()
            val deleted = movementRepository.deleteBefore(Date(lastSynced.startedAt.time + 1))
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
                TrackingTypeCycling
            ),
            RequestBodyTrackingDistance(
                BigDecimal(walking / 1000.0).setScale(2, RoundingMode.HALF_EVEN).toDouble(),
                TrackingTypeWalking
            )
        )
    }
}
