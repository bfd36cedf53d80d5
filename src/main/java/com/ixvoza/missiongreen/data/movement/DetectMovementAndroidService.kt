/*
 * Runs movement tracking as a started foreground service backed by a location-type notification.
 * onCreate builds the Play Services clients and two pending intents that deliver activity
 * recognition results to DetectedActivitiesIntentService and location fixes to
 * LocationUpdateIntentService. onStartCommand moves the service into the foreground first. It then
 * blocks on the precondition use case and either stops itself or registers both update requests.
 * onDestroy unregisters both requests with the same pending intents, and binding returns an empty
 * binder that gives clients no methods to call.
 */
package com.ixvoza.missiongreen.data.movement

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.domain.usecases.movementtracking.GetMissingPreconditionsUseCase
import com.ixvoza.missiongreen.presentation.intro.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * This is a hybrid service. It is started to launch the movement detection and then stopped by
 * unbindService or stopSelf.
 */
class DetectMovementAndroidService : Service() {

    private val binder: IBinder = LocalBinder()

    /**
     * Resolved lazily from Koin, on the first onStartCommand.
     */
    private val getMissingPreconditionsUseCase: GetMissingPreconditionsUseCase by inject()

    /**
     * Reading these lateinit fields before onCreate throws; onStartCommand and onDestroy depend on
     * onCreate having run first.
     */
    private lateinit var activityRecognitionClient: ActivityRecognitionClient
    private lateinit var locationProviderClient: FusedLocationProviderClient

    // Set in onCreate as we need a context to create them
    private lateinit var activityRecognitionPendingIntent: PendingIntent
    private lateinit var locationUpdatePendingIntent: PendingIntent

    override fun onCreate() {
        super.onCreate()

        activityRecognitionClient = ActivityRecognitionClient(this)
        locationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        // Location Services fire this intent to hand each batch of detected activities to
        // DetectedActivitiesIntentService. The same instance is passed to removeActivityUpdates in
        // onDestroy to unregister.
        activityRecognitionPendingIntent = PendingIntent.getService(
            this,
            REQUEST_CODE_ACTIVITY_RECOGNITION,
            Intent(this, DetectedActivitiesIntentService::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Each location fix is handed to LocationUpdateIntentService through this intent, and
        // onDestroy reuses it in removeLocationUpdates.
        locationUpdatePendingIntent = PendingIntent.getService(
            this,
            REQUEST_CODE_LOCATION_UPDATE,
            Intent(this, LocationUpdateIntentService::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // This runs before the possibly slow precondition check, so the service enters the
        // foreground promptly even when it is about to stop.
        startAsForegroundService()

        // runBlocking holds the calling thread until the suspend use case returns; an empty list
        // means every precondition holds.
        val missingPreconditions = runBlocking { getMissingPreconditionsUseCase(Unit) }

        // In some cases we should not start the detection service.
        if (missingPreconditions.isNotEmpty()) {
            Timber.e("Preconditions are missing, stopping!")
            // stopSelf(startId) stops the service only if no newer start request has arrived
            // since, so a later successful start keeps it running.
            stopSelf(startId)
            return START_STICKY
        }

        Timber.d("Preconditions are fulfilled, requesting updates.")

        // ActivityRecognition
        activityRecognitionClient.requestActivityUpdates(
            DETECTION_INTERVAL_IN_MILLISECONDS,
            activityRecognitionPendingIntent
        )
            .addOnFailureListener { t -> Timber.e(t, "activityRecognitionClient request got an error!") }

        // Location
        val locationRequest = LocationRequest.create().apply {
            // With a 10000 ms interval and a 5000 ms fastest interval, fixes normally arrive about
            // every 10 s, but never more often than every 5 s.
            interval = INTERVAL_LOCATION_UPDATES_MS
            fastestInterval = INTERVAL_LOCATION_UPDATES_FASTEST_MS
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }

        locationProviderClient.requestLocationUpdates(
            locationRequest,
            locationUpdatePendingIntent
        )
            .addOnFailureListener { t -> Timber.e(t, "locationProviderClient request got an error!") }

        // START_STICKY asks the system to recreate the service if it is killed, which calls
        // onStartCommand again with a null intent and rechecks preconditions.
        return START_STICKY
    }

    override fun onDestroy() {
        // Passing the same pending intents that were used for the requests stops both update
        // streams.
        locationProviderClient.removeLocationUpdates(locationUpdatePendingIntent)
        activityRecognitionClient.removeActivityUpdates(activityRecognitionPendingIntent)
        super.onDestroy()
        stopSelf()
    }

    private fun startAsForegroundService() {
        createNotificationChannel()
        val notification =
            NotificationCompat.Builder(this@DetectMovementAndroidService, DETECT_ACTIVITIES_CHANNEL_ID)
                .setContentTitle(getString(R.string.notification_movement_transition_title))
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(getString(R.string.notification_movement_transition_message))
                )
                .setContentText(getString(R.string.notification_movement_transition_message))
                .setSmallIcon(R.drawable.ic_navigation_mission)
                .setContentIntent(
                    PendingIntent.getActivity(
                        this,
                        REQUEST_CODE_OPEN_APP,
                        Intent(this, SplashScreenActivity::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .build()

        // The location foreground type can only be passed from Android Q; older versions use the
        // overload without a type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            startForeground(
                SERVICE_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        else
            startForeground(SERVICE_ID, notification)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O. IMPORTANCE_LOW keeps the persistent
        // tracking notification silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                DETECT_ACTIVITIES_CHANNEL_ID,
                getString(R.string.tracking_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Has no members, so binding gives a connection but no methods to call.
     */
    inner class LocalBinder : Binder()
}

/**
 * Notification ID passed to startForeground, which requires a non-zero value.
 */
private const val SERVICE_ID = 11
/**
 * Request codes for the pending intents this service creates.
 */
private const val REQUEST_CODE_OPEN_APP = 1
private const val REQUEST_CODE_ACTIVITY_RECOGNITION = 2
private const val REQUEST_CODE_LOCATION_UPDATE = 3

/**
 * Requested activity detection interval, 1000 ms (1 s).
 */
private const val DETECTION_INTERVAL_IN_MILLISECONDS = 1000L

private const val DETECT_ACTIVITIES_CHANNEL_ID = "CHANNEL_ID_DETECT_MOVEMENTS"

/**
 * Interval in which we want to get location updates.
 */
private const val INTERVAL_LOCATION_UPDATES_MS: Long = 10000

/**
 * The fastest rate for active location updates. Updates will never be more frequent
 * than this value. Half of the interval time.
 */
private const val INTERVAL_LOCATION_UPDATES_FASTEST_MS: Long =
    INTERVAL_LOCATION_UPDATES_MS / 2
