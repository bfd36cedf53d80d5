/*
 * Gives callers one place to reach movement data: local records are read and written through
 * MovementDao, and tracking distances go to the backend through BackendService. Each method
 * forwards to a single call on one of these and keeps no state of its own.
 */
package com.ixvoza.missiongreen.data.repositories

import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.entities.RequestBodyTrackingDistance
import com.ixvoza.missiongreen.data.storage.dao.MovementDao
import com.ixvoza.missiongreen.data.storage.entities.MovementDistance
import java.util.Date
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

class MovementRepository(
    private val movementDao: MovementDao,
    private val backendService: BackendService,
) {

    fun movements(
        minConfidence: Int = 0
    ): Flow<List<MovementDistance>> = movementDao.getMovementsReverse(minConfidence)

    suspend fun insert(movementDistance: MovementDistance) {
        movementDao.insertMovement(movementDistance)
    }

    suspend fun getCurrent(): MovementDistance? = movementDao.getCurrentMovement()

    /**
     * Callers who pass nothing get confidence 80 and distanceMin 50f, forwarded by name to the DAO
     * query.
     */
    suspend fun getWalkingCycling(
        confidence: Int = 80,
        distanceMin: Float = 50f
    ): Flow<List<MovementDistance>> = movementDao.getWalkingCycling(
        confidence = confidence,
        distanceMin = distanceMin
    )

    /**
     * The date is passed to the DAO as startedAt, and the DAO's Int result is returned unchanged.
     */
    suspend fun deleteBefore(
        date: Date
    ): Int = movementDao.deleteMovementsBefore(
        startedAt = date
    )

    suspend fun updateMovementTracking(requestBodyTrackingData: List<RequestBodyTrackingDistance>): Response<Unit> = backendService.updateTrackingDistance(requestBodyTrackingData)
}
