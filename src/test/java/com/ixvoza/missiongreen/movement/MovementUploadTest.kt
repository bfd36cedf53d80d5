/*
 * Checks the upload of stored movement segments to the stub backend, once through the WorkManager
 * worker and otherwise by calling the transfer use case directly. Rows are inserted straight into
 * the repository, and each user's tracked kilometres are read back from StubServers. The cases
 * cover which rows count, how metres are summed and rounded to kilometres, which rows are deleted,
 * that a second run adds nothing, and what happens without a login.
 */
package com.ixvoza.missiongreen.movement

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.gms.location.DetectedActivity
import com.ixvoza.missiongreen.data.movement.MovementDataTransferWorker
import com.ixvoza.missiongreen.data.repositories.MovementRepository
import com.ixvoza.missiongreen.data.storage.entities.MovementDistance
import com.ixvoza.missiongreen.domain.usecases.movementtracking.TransferMovementsUseCase
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.stubs.StubServers
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MovementUploadTest : MovementTest() {

    private fun store(startedAt: Long, activity: Int, confidence: Int, metres: Float) = runBlocking {
        get<MovementRepository>().insert(MovementDistance(Date(startedAt), detectedActivity = activity, confidence = confidence, distanceM = metres))
    }

    /**
     * The !! fails the test right here when the backend has no user for sub.
     */
    private fun trackedKm(sub: String) = StubServers.backend.user(sub)!!.trackedKm.toMap()

    @Test
    fun theWorkerUploadsRecordedWalkingAndCyclingAndDeletesThem() {
        val sub = logIn()
        store(1_000, DetectedActivity.WALKING, 90, 1500f)
        store(2_000, DetectedActivity.ON_BICYCLE, 90, 2500f)
        // The enqueued one-time request is expected to have run by the time Host.settle returns,
        // as its state is read straight after.
        val request = OneTimeWorkRequest.from(MovementDataTransferWorker::class.java)
        WorkManager.getInstance(app).enqueue(request)
        Host.settle()
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.id).get().state)
        // 1500 m and 2500 m arrive as 1.5 and 2.5 km.
        assertEquals(mapOf("walking" to 1.5, "cycling" to 2.5), trackedKm(sub))
        assertEquals(emptyList<MovementDistance>(), movements)
    }

    @Test
    fun onlyConfidentWalksAndRidesCountSummedAndRoundedHalfEven() {
        val sub = logIn()
        store(1_000, DetectedActivity.STILL, 90, 1000f)
        store(2_000, DetectedActivity.RUNNING, 90, 1000f)
        store(3_000, DetectedActivity.WALKING, 80, 1000f)
        store(4_000, DetectedActivity.ON_FOOT, 90, 600f)
        store(5_000, DetectedActivity.WALKING, 85, 634.5f)
        store(6_000, DetectedActivity.ON_BICYCLE, 90, 1125f)
        store(7_000, DetectedActivity.WALKING, 90, 50f) // the open segment, still too short
        runBlocking { get<TransferMovementsUseCase>()(Unit) }
        // Cycling's 1125 m is 1.125 km, which half-even rounding takes down to 1.12 and not up to
        // 1.13.
        assertEquals(mapOf("walking" to 2.23, "cycling" to 1.12), trackedKm(sub))
        // Every row but the 7000 one is deleted, including those that added nothing, such as the
        // STILL row.
        assertEquals(listOf(7_000L), movements.map { it.startedAt.time })
        // A second run over the one kept row leaves both totals unchanged, so nothing is uploaded
        // twice.
        runBlocking { get<TransferMovementsUseCase>()(Unit) }
        assertEquals(mapOf("walking" to 2.23, "cycling" to 1.12), trackedKm(sub))
    }

    @Test
    fun withoutALoginTheUploadFailsAndTheRowsStay() {
        store(1_000, DetectedActivity.WALKING, 90, 1500f)
        // Without logIn the use case throws, and runCatching around runBlocking turns that into a
        // failure result.
        assertTrue(runCatching { runBlocking { get<TransferMovementsUseCase>()(Unit) } }.isFailure)
        assertEquals(1, movements.size)
    }
}
