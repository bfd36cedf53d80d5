/*
 * Sets up the Adobe Mobile SDK once, when the tracker is built, and then passes app events to it.
 * The constructor binds the application, applies the stored analytics opt-in as the privacy
 * status, registers the extensions and starts the core with an app ID. trackLifecycle and
 * lifecyclePause mark the start and pause of a session. trackState sends a screen view with fixed
 * context data added, and trackAction sends a user action with only its own properties.
 * setOptState can change the privacy status again at any later time.
 */
package com.ixvoza.missiongreen.data.analytics

import android.app.Application
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.InvalidInitException
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.ixvoza.missiongreen.domain.repositories.SettingsRepository
import com.ixvoza.missiongreen.util.OptState
import com.ixvoza.missiongreen.util.toMobilePrivacyStatus
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.util.Locale

/**
 * Sent as the mg.app_name context value with every lifecycle start and every state.
 */
private const val APP_NAME = "mission green"

private const val ADOBE_ID_PROD =
    "ADOBE_LAUNCH_APP_ID_PROD"
private const val ADOBE_ID_DEV =
    "ADOBE_LAUNCH_APP_ID_DEV"

class AdobeAnalyticsTracker(private val settingsRepository: SettingsRepository, application: Application) {

    init {
        // The SDK needs the application before the extensions below can register.
        MobileCore.setApplication(application)
        MobileCore.setLogLevel(LoggingMode.DEBUG)
        // runBlocking holds construction until the stored analytics flag is read, so the privacy
        // status is set before any extension registers or any hit is sent.
        setOptState(
            (runBlocking { settingsRepository.getAnalyticsFlag() }
                .toMobilePrivacyStatus()))

        // A failed registration throws InvalidInitException, which is logged and swallowed here,
        // so construction never fails because of it.
        try {
            Analytics.registerExtension()
            UserProfile.registerExtension()
            Identity.registerExtension()
            Lifecycle.registerExtension()
            Signal.registerExtension()
            // The app ID is configured inside the start callback, after the extensions above have
            // been registered.
            MobileCore.start {
                MobileCore.configureWithAppID(ADOBE_ID_PROD)
            }

        } catch (e: InvalidInitException) {
            Timber.e("ERROR: Initializing Adobe Experience League! - $e")
        }
    }

    fun trackLifecycle(application: Application) {
        Timber.d("ANALYTICS: LifeCycle enabled")
        MobileCore.setApplication(application)
        // A lifecycle start carries the same context data that trackState adds.
        MobileCore.lifecycleStart(getAdditionalContextData())
    }

    fun lifecyclePause() {
        Timber.d("ANALYTICS: LifeCycle disabled")
        MobileCore.lifecyclePause()
    }

    /**
     * Builds a new map on each call, so a caller can add entries without touching other hits. The
     * country is the default locale's country code in lowercase, so DE becomes de.
     */
    private fun getAdditionalContextData(): MutableMap<String, String>{
        val additionalData = HashMap<String, String>()
        additionalData[GenericKeys.OS.value] = "android"
        additionalData[GenericKeys.APP_VERSION.value] = "1.1"
        additionalData[GenericKeys.APP_COUNTRY.value] = Locale.getDefault().country.lowercase(Locale.getDefault())
        additionalData[GenericKeys.APP_NAME.value] = APP_NAME
        return additionalData
    }

    fun setOptState(state: MobilePrivacyStatus) {
        Timber.d("ANALYTICS: set Optstate to $state")
        MobileCore.setPrivacyStatus(state)
    }

    fun trackState(analyticsEvent: AnalyticsEvent) {
        val data = getAdditionalContextData()
        // Event properties are added after the context data, so an event key equal to a generic
        // key overwrites the generic value.
        data.putAll(analyticsEvent.properties)

        Timber.d("ANALYTICS: SEND STATE - ${analyticsEvent.name} -- $data")

        MobileCore.trackState(analyticsEvent.name, data)
    }


    /**
     * Unlike trackState, an action carries only the event's own properties, without the OS,
     * version, country or app name context.
     */
    fun trackAction(analyticsEvent: AnalyticsEvent) {
        Timber.d("ANALYTICS: SEND ACTION - ${analyticsEvent.name} -- ${analyticsEvent.properties}")
        MobileCore.trackAction(analyticsEvent.name, analyticsEvent.properties)
    }
}
