/*
 * Opens URLs in a Custom Tab and strips the scheme from URLs for display.
 */
package com.ixvoza.missiongreen.util

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.ixvoza.missiongreen.R
import timber.log.Timber

fun Context.launchCustomTab(url: String) {
    try {
        CustomTabsIntent.Builder()
            .build()
            .launchUrl(this, Uri.parse(url))
    } catch (t: Throwable) {
        Timber.e(t)
        Toast.makeText(this, R.string.generic_error, Toast.LENGTH_LONG).show()
    }
}

fun String.toDisplayableUrl(): String {
    return this.replace("""^.*://""".toRegex(), "")
}
