/*
 * Checks that BackendService, as built by the app's network setup, turns a write the backend
 * refuses into an HttpError. The test logs in, sends a task completion that is expected to be
 * refused, and reads status 400 from the exception.
 */
package com.ixvoza.missiongreen.data

import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.HttpError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** BackendService as networkModule builds it: a write the backend rejects raises HttpError. */
class BackendServiceTest : AppTest() {

    @Test
    fun aRejectedWriteRaisesHttpError() {
        logIn()
        val error = assertThrows(HttpError::class.java) {
            // This pairing of task and option ids is the write the test expects the backend to
            // answer with 400.
            runBlocking { get<BackendService>().finishTask("t-veggie-day", "o-cold-wash", timesDone = 1, rangeValue = null) }
        }
        assertEquals(400, error.code)
    }
}
