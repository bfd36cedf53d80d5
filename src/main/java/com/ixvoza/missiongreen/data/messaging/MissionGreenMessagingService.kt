/*
 * Handles incoming Firebase Cloud Messaging messages in one of two ways. When any value in the
 * data map equals the achievement marker, navigation to the achievement dialog is scheduled
 * through the Koin-injected Navigator. Any other message with a notification payload is shown as a
 * system notification that opens MainActivity. Other messages are dropped, and an error is logged
 * only when a notification payload lacks a title or body.
 */
package com.ixvoza.missiongreen.data.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class MissionGreenMessagingService : FirebaseMessagingService() {
    /**
     * Delegated to Koin's lazy inject, so the Navigator is looked up only when an achievement
     * message first needs it.
     */
    private val navigator: Navigator by KoinJavaComponent.inject(Navigator::class.java)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data

        // Only the values are searched, so the marker matches no matter which key carries it.
        if (data.values.contains(DONE_ACHIEVEMENT))
            triggerNewAchievementDialog()
        else
            remoteMessage.notification?.let {
                // Smart casts do not carry over to these getter calls, so the next line repeats
                // the reads with !! after this null check.
                if (it.title != null && it.body != null)
                    sendNotification(it.title!!, it.body!!)
                else
                    Timber.e("Notification format error! Title or body is null!")
            }
    }

    private fun sendNotification(title: String, body: String) {
        //Intent to start the main Activity
        val contentIntent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // With a fixed request code and FLAG_UPDATE_CURRENT, each call reuses and updates the same
        // pending intent rather than creating another.
        val pendingIntent = PendingIntent.getActivity(
            this,
            MainActivity.REQUEST_CODE_NOTIFICATION,
            contentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationBuilder =
            NotificationCompat.Builder(this, CHANNEL_ID_DEFAULT)
                .setColor(getColor(R.color.mission_green))
                .setSmallIcon(R.drawable.ic_navigation_mission)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(NotificationChannel(
                CHANNEL_ID_DEFAULT,
                getString(R.string.notification_channel_label_missions),
                NotificationManager.IMPORTANCE_DEFAULT)
            )

        // Every message uses the same notification ID, so a new mission notification replaces the
        // one already shown instead of stacking.
        notificationManager.notify(NOTIFICATION_ID_MISSION, notificationBuilder.build())
    }

    private fun triggerNewAchievementDialog() {
        // Posting to the main looper runs navigation on the UI thread instead of the messaging
        // worker thread, after DONE_ACHIEVEMENT_DELAY (1000 ms).
        Handler(Looper.getMainLooper()).postDelayed({
            navigator.navigateTo(Destination.Achievement.AchievementDialogDestination)
        }, DONE_ACHIEVEMENT_DELAY)
    }
}
