/*
 * WorkManager job that runs TransferMovementsUseCase on the IO dispatcher and reports success once
 * it returns, or failure on any thrown error.
 */
package com.ixvoza.missiongreen.data.movement

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ixvoza.missiongreen.domain.usecases.movementtracking.TransferMovementsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject
import timber.log.Timber

class MovementDataTransferWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    companion object {
        val name = this::class.java.simpleName
    }

    /**
     * Lazy Koin lookup, so the use case is resolved on first access in doWork rather than when the
     * worker is built.
     */
    private val transferMovementsUseCase : TransferMovementsUseCase by inject(
        TransferMovementsUseCase::class.java
    )

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext try {
            Timber.d("doWork")
            transferMovementsUseCase(Unit)
            Result.success()
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            // Failure rather than retry, so WorkManager does not rerun this request after an
            // error.
            Result.failure()
        }
    }
}
