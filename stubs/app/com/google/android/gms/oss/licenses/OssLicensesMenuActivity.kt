// Plain stand-in for com.google.android.gms.oss.licenses.OssLicensesMenuActivity (play-services-oss-licenses),
// which no registry serves: an activity titled "Open source licenses" that shows the app's main libraries as a
// simple list text.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app's theme has no action bar, so the title is shown as the first text too.
        title = TITLE
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(this@OssLicensesMenuActivity).apply { text = TITLE; textSize = 20f })
            addView(TextView(this@OssLicensesMenuActivity).apply { text = LIBRARIES.joinToString("\n") })
        }
        setContentView(ScrollView(this).apply { addView(content) })
    }

    private companion object {
        const val TITLE = "Open source licenses"
        val LIBRARIES = listOf(
            "Android Jetpack (Compose, Navigation, Room, DataStore, WorkManager)",
            "Accompanist",
            "Auth0 Android",
            "Coil",
            "Firebase Cloud Messaging",
            "Google Play services location",
            "Koin",
            "Kotlin coroutines",
            "kotlinx.serialization",
            "OkHttp",
            "Retrofit",
            "Timber"
        )
    }
}
