/*
 * Sets up process-wide services when the app starts. It forces light mode, starts Koin with the
 * modules from diModules, initializes Firebase, turns movement tracking on in the background,
 * subscribes to the missions messaging topic and schedules the periodic movement-data upload.
 * Through Configuration.Provider it also gives WorkManager a configuration that logs only at INFO
 * level and above. Koin must be started before the injected use case is first read. Subclasses can
 * replace the module list or the upload scheduling by overriding the two open methods.
 */
package com.ixvoza.missiongreen

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.ixvoza.missiongreen.data.movement.MovementDataTransferWorker
import com.ixvoza.missiongreen.di.achievementModule
import com.ixvoza.missiongreen.di.analyticsModule
import com.ixvoza.missiongreen.di.backpackModule
import com.ixvoza.missiongreen.di.coroutineModule
import com.ixvoza.missiongreen.di.impactModule
import com.ixvoza.missiongreen.di.introModule
import com.ixvoza.missiongreen.di.missionModule
import com.ixvoza.missiongreen.di.movementModule
import com.ixvoza.missiongreen.di.navigationModule
import com.ixvoza.missiongreen.di.networkModule
import com.ixvoza.missiongreen.di.settingsModule
import com.ixvoza.missiongreen.di.shareModule
import com.ixvoza.missiongreen.di.tasksModule
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SetTrackingActiveUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import okhttp3.internal.immutableListOf
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import timber.log.Timber

@Suppress("unused")
open class MissionGreenApp : Application(), Configuration.Provider {
    /**
     * Resolved lazily from Koin's global context, so it may only be read after
     * setupDependencyInjection has run.
     */
    private val setTrackingActiveUseCase: SetTrackingActiveUseCase by inject()

    @ExperimentalSerializationApi
    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setupTimber()
        setupDependencyInjection()
        FirebaseApp.initializeApp(this)
        // Placed after Koin starts because reading the delegate earlier would have no Koin context
        // to resolve from. GlobalScope lets onCreate return without waiting for the suspend call.
        GlobalScope.launch { setTrackingActiveUseCase(true) }
        subscribeToFcmTopic()
        setupMovementDataWorkManager()
    }

    @ExperimentalSerializationApi
    protected open fun diModules() = immutableListOf(
        settingsModule,
        backpackModule,
        coroutineModule,
        navigationModule,
        impactModule,
        introModule,
        shareModule,
        missionModule,
        movementModule,
        networkModule,
        tasksModule,
        analyticsModule,
        achievementModule
    )

    protected open fun setupMovementDataWorkManager() {
        // KEEP leaves an already scheduled request with the same unique name in place, so repeated
        // app starts do not reset its schedule. Each run waits for a connected network, and 15
        // minutes is the smallest interval WorkManager allows for periodic work.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            MovementDataTransferWorker.name,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(
                MovementDataTransferWorker::class.java,
                15,
                TimeUnit.MINUTES
            ).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build()
        )
    }

    private fun subscribeToFcmTopic() {
        val topic = getString(R.string.messaging_topic_missions)
        // The outcome is only logged; a failed subscription is not retried here.
        Firebase.messaging.subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Timber.i("Subscription to topic $topic successful")
                } else {
                    Timber.e(task.exception, "Subscription to topic $topic failed")
                }
            }
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .build()

    private fun setupTimber() {}

    @ExperimentalSerializationApi
    private fun setupDependencyInjection() {
        // startKoin creates a global context that can be started only once per process, which is
        // why it is called only from onCreate.
        startKoin {
            // Reference Android context
            androidContext(this@MissionGreenApp)
            // Log Koin into Android logger, errors only (Koin 3.1's INFO logging fails on this Kotlin)
            androidLogger(Level.ERROR)
            // Load modules
            modules(diModules())
        }
    }
}
