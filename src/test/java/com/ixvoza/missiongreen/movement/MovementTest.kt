package com.ixvoza.missiongreen.movement

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.LocationResult
import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.data.movement.DetectMovementAndroidService
import com.ixvoza.missiongreen.data.movement.DetectedActivitiesIntentService
import com.ixvoza.missiongreen.data.movement.LocationUpdateIntentService
import com.ixvoza.missiongreen.data.repositories.MovementRepository
import com.ixvoza.missiongreen.data.storage.MovementDatabase
import com.ixvoza.missiongreen.data.storage.entities.MovementDistance
import com.ixvoza.missiongreen.start.Host
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The host's part for movement tracking: what the device settings and Play services would give the app. */
abstract class MovementTest : AppTest() {

    /** The database outlives one test's app (a static instance), so each test starts with an empty table. */
    @Before
    fun clearMovements() = runBlocking { get<MovementDatabase>().movementDao().deleteMovements() }

    /** The stored segments, newest first. */
    val movements: List<MovementDistance> get() = runBlocking { get<MovementRepository>().movements().first() }

    /**
     * Both permissions plus location services on; TrackingStartTest also logs in to meet every
     * precondition.
     */
    fun grantPreconditions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    /** The next start of the detection service the app asked for, if any (consumes the started-services queue). */
    fun startedDetection(): Intent? = generateSequence { shadowOf(app).nextStartedService }
        .firstOrNull { it.component?.className == DetectMovementAndroidService::class.java.name }

    /** Play services' activity recognition result, delivered to the service the detection registered. */
    fun detect(vararg activities: Pair<Int, Int>) {
        // Each pair is (activity type, confidence in percent).
        val result = ActivityRecognitionResult(activities.map { DetectedActivity(it.first, it.second) },
            System.currentTimeMillis(), SystemClock.elapsedRealtime())
        // The result goes under the extra name Play services uses, so the service reads it as if
        // from a real update.
        val intent = Intent(app, DetectedActivitiesIntentService::class.java)
            .putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", result)
        // handleIntent runs the service's work on the test thread before returning.
        Robolectric.buildIntentService(DetectedActivitiesIntentService::class.java, intent).create().handleIntent()
        awaitRecording()
    }

    /** Play services' location result, delivered to the location service. */
    fun locate(location: Location) {
        val intent = Intent(app, LocationUpdateIntentService::class.java)
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(location)))
        Robolectric.buildIntentService(LocationUpdateIntentService::class.java, intent).create().handleIntent()
        awaitRecording()
    }

    /** The services hand their results to the app's scope: waits for that work, then lets the clock move on. */
    private fun awaitRecording() {
        // Joins the children present now, and whatever they launch in turn; the settle then runs
        // anything they posted to the main looper.
        runBlocking { get<CoroutineScope>().coroutineContext.job.children.toList().joinAll() }
        Host.settle(100)
    }

    /**
     * Only latitude and longitude are set; distanceTo uses just these.
     */
    fun at(lat: Double, lng: Double) = Location("fused").apply { latitude = lat; longitude = lng }
}
