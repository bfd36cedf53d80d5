/*
 * Checks MissionGreenMessagingService through the service that the manifest declares for
 * Firebase's messaging event. deliver resolves that declaration, creates the service with
 * Robolectric and hands it a RemoteMessage. One test checks the notification built for an ordinary
 * message. The other checks that a done-achievement message opens the achievement dialog in a
 * running MainActivity.
 */
package com.ixvoza.missiongreen.messaging

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.data.messaging.CHANNEL_ID_DEFAULT
import com.ixvoza.missiongreen.data.messaging.DONE_ACHIEVEMENT
import com.ixvoza.missiongreen.data.messaging.MissionGreenMessagingService
import com.ixvoza.missiongreen.data.storage.entities.toNetworkEntity
import com.ixvoza.missiongreen.domain.usecases.UpdateUserAchievementsInSettingsUseCase
import com.ixvoza.missiongreen.domain.usecases.achievement.GetAchievementsUseCase
import com.ixvoza.missiongreen.domain.usecases.tasks.SaveFavoriteTaskUseCase
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MessagingServiceTest : AppTest() {

    /** Delivers a message to the service the manifest declares for Firebase's messaging event. */
    private fun deliver(message: RemoteMessage) {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        // Resolving through the package manager ties the test to the manifest entry rather than to
        // the class alone.
        val declared = app.packageManager.resolveService(event, 0)!!.serviceInfo.name
        assertEquals(MissionGreenMessagingService::class.java.name, declared)
        // The created service gets the message synchronously on the test thread, so the assertions
        // can follow immediately.
        Robolectric.buildService(MissionGreenMessagingService::class.java, event).create().get().onMessageReceived(message)
    }

    @Test
    fun otherMessageShowsANotificationThatOpensMainActivity() {
        // The gcm.n. keys give the message a notification title and body; it carries no type
        // entry.
        deliver(
            RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", "New mission").addData("gcm.n.body", "Green every day")
                .build()
        )
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Exactly one notification must be posted, on the default channel, and that channel must
        // exist.
        val notification = manager.allNotifications.single()
        assertEquals(CHANNEL_ID_DEFAULT, notification.channelId)
        assertTrue(manager.notificationChannels.any { it.id == CHANNEL_ID_DEFAULT })
        assertEquals("New mission", notification.extras.getString(Notification.EXTRA_TITLE))
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun doneAchievementMessageOpensTheAchievementDialogInMainActivity() {
        logIn()
        // Storing the achievements held so far means that only ones earned afterwards count as
        // new.
        runBlocking {
            // as after login: the achievements seen so far are stored, then the user earns one
            val seen = get<GetAchievementsUseCase>()(Unit).first { it !is DataState.Loading } as DataState.Success
            get<UpdateUserAchievementsInSettingsUseCase>()(seen.data.map { it.toNetworkEntity() }).collect()
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.settle()
        // Saving this favourite earns "First favourite", but the next line checks that no dialog
        // opens until a message arrives.
        runBlocking { get<SaveFavoriteTaskUseCase>()(SaveFavoriteTaskUseCase.Params("t-bike-commute")).first { it !is DataState.Loading } }
        assertTrue("First favourite" !in Host.screenTexts())

        // A message whose type is DONE_ACHIEVEMENT should bring the earned achievement up on
        // screen.
        deliver(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", DONE_ACHIEVEMENT).build())
        Host.settle()
        assertTrue(Host.screenTexts().toString(), "First favourite" in Host.screenTexts())
    }

}
