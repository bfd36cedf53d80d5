/*
 * Checks when movement detection starts: the saved tracking flag, the two permissions, location
 * services and a login are the preconditions, and a start is read from Robolectric's
 * started-services queue through startedDetection. The detection service is then built by hand
 * from the captured intent, as a recorded start does not run it. Boot broadcasts are sent both
 * through the app and straight to a receiver instance.
 */
package com.ixvoza.missiongreen.movement

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import com.ixvoza.missiongreen.BootFinishedReceiver
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.data.movement.DetectMovementAndroidService
import com.ixvoza.missiongreen.domain.usecases.movementtracking.GetMissingPreconditionsUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.GetTrackingEnabledUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SaveTrackingEnabledUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SetTrackingActiveUseCase
import com.ixvoza.missiongreen.domain.usecases.movementtracking.TrackingPrecondition
import com.ixvoza.missiongreen.start.Host
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TrackingStartTest : MovementTest() {

    @Test
    fun signInStartsDetectionInTheForegroundWithItsNotification() {
        // Preconditions and the saved flag come before logIn, since here the login is what leads
        // to the detection start.
        grantPreconditions()
        runBlocking { get<SaveTrackingEnabledUseCase>()(true) }
        logIn()
        val intent = startedDetection()
        assertNotNull(intent)
        // startCommand(0, 1) runs the start command with flags 0 and start id 1; the settle lets
        // its work run before the shadow is read.
        val service = Robolectric.buildService(DetectMovementAndroidService::class.java, intent).create().startCommand(0, 1).get()
        Host.settle(300)
        assertFalse(shadowOf(service).isStoppedBySelf)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(string(R.string.notification_movement_transition_title), shadowOf(notification).contentTitle)
        // The enabled check is true here and false in the next test, where the saved flag is also
        // true, so it depends on the preconditions as well.
        assertTrue(runBlocking { get<GetTrackingEnabledUseCase>()(Unit) })
    }

    @Test
    fun missingPreconditionsKeepTrackingOff() {
        // Location off, no permissions and no login give three missing preconditions, with both
        // permissions reported together in one entry.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        runBlocking { get<SaveTrackingEnabledUseCase>()(true) }
        val missing = runBlocking { get<GetMissingPreconditionsUseCase>()(Unit) }
        val permissions = setOf(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(setOf(TrackingPrecondition.LocationServices, TrackingPrecondition.UserLoggedIn,
            TrackingPrecondition.Permissions(permissions)), missing)
        assertFalse(runBlocking { get<GetTrackingEnabledUseCase>()(Unit) })
        // Even an explicit request to activate tracking starts no detection while preconditions
        // are missing.
        runBlocking { get<SetTrackingActiveUseCase>()(true) }
        assertNull(startedDetection())
        // Started anyway (e.g. restarted by the system), the service stops itself.
        val service = Robolectric.buildService(DetectMovementAndroidService::class.java).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun bootCompletedStartsTrackingAndOtherActionsDoNothing() {
        grantPreconditions()
        runBlocking { get<SaveTrackingEnabledUseCase>()(true) }
        logIn()
        // Clears the start that logIn caused, so the next check sees only the one from the boot
        // broadcast.
        shadowOf(app).clearStartedServices()
        // Sent through the app, so it reaches whatever receiver is registered for BOOT_COMPLETED.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        Host.settle(300)
        assertNotNull(startedDetection())
        // The locked-boot action goes straight to a new receiver instance and must start nothing.
        BootFinishedReceiver().onReceive(app, Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED))
        Host.settle(300)
        assertNull(startedDetection())
    }
}
