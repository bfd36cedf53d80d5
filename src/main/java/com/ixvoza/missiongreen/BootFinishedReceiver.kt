/*
 * Re-enables movement tracking after the device starts. On a boot-completed or reboot broadcast,
 * the receiver calls the injected use case with true; every other action is ignored.
 */
package com.ixvoza.missiongreen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixvoza.missiongreen.domain.usecases.movementtracking.SetTrackingActiveUseCase
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private val ACCEPT_ACTIONS = listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_REBOOT)

class BootFinishedReceiver : BroadcastReceiver(), KoinComponent {
    private val setTrackingActiveUseCase: SetTrackingActiveUseCase by inject()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action in ACCEPT_ACTIONS)
            // Blocks until the suspend call completes, so the work finishes before onReceive
            // returns.
            runBlocking {
                setTrackingActiveUseCase(true)
            }
    }
}
