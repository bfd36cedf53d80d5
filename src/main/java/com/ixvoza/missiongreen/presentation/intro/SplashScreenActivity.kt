/*
 * Launch activity that immediately opens the main activity and finishes itself. While it is
 * visible, it reports resume and pause to the Adobe analytics tracker so lifecycle metrics are
 * recorded.
 */
package com.ixvoza.missiongreen.presentation.intro

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.data.analytics.AdobeAnalyticsTracker

class SplashScreenActivity : AppCompatActivity() {

    private val viewModel: SplashScreenViewModel by viewModel()
    private val analyticsTracker: AdobeAnalyticsTracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The splash forwards to the main activity without animation and finishes, so back from
        // the main activity leaves the app.
        startActivity(MainActivity.start(this).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Paired with lifecyclePause in onPause; changing one without the other leaves the
        // tracker's lifecycle calls unbalanced.
        analyticsTracker.trackLifecycle(application)
    }

    override fun onPause() {
        super.onPause()
        analyticsTracker.lifecyclePause()
    }
}
