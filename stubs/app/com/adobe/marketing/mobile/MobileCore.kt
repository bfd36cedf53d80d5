// Plain stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile: MobileCore
// and the Analytics, UserProfile, Identity, Lifecycle and Signal extensions), which no registry serves.
// It sends nothing: it only records what the app gives it in plain fields and lists, so a test can read them.
package com.adobe.marketing.mobile

import android.app.Application

enum class LoggingMode { DEBUG }

enum class MobilePrivacyStatus { OPT_IN, OPT_OUT, UNKNOWN }

class InvalidInitException : Exception()

object MobileCore {
    @JvmField var application: Application? = null
    @JvmField var logLevel: LoggingMode? = null
    @JvmField var privacyStatus: MobilePrivacyStatus? = null
    @JvmField var appId: String? = null
    @JvmField var started = false
    @JvmField var lifecycleRunning = false
    @JvmField val registeredExtensions = mutableListOf<String>()
    @JvmField val lifecycleStarts = mutableListOf<Map<String, String>?>()
    @JvmField val trackedStates = mutableListOf<Pair<String, Map<String, String>?>>()
    @JvmField val trackedActions = mutableListOf<Pair<String, Map<String, String>?>>()

    // Like the SDK, a null application is ignored.
    @JvmStatic fun setApplication(application: Application?) {
        if (application != null) this.application = application
    }

    @JvmStatic fun getApplication(): Application? = application

    // Like the SDK, an extension can't register before an application is given.
    internal fun register(extension: String) {
        if (application == null) throw InvalidInitException()
        registeredExtensions.add(extension)
    }

    @JvmStatic fun setLogLevel(mode: LoggingMode) {
        logLevel = mode
    }

    @JvmStatic fun setPrivacyStatus(status: MobilePrivacyStatus) {
        privacyStatus = status
    }

    // Starts at once and calls back, after the extensions registered so far.
    @JvmStatic fun start(completionCallback: (Any?) -> Unit) {
        started = true
        completionCallback(null)
    }

    @JvmStatic fun configureWithAppID(appId: String) {
        this.appId = appId
    }

    @JvmStatic fun lifecycleStart(additionalContextData: Map<String, String>?) {
        lifecycleRunning = true
        lifecycleStarts.add(additionalContextData?.toMap())
    }

    @JvmStatic fun lifecyclePause() {
        lifecycleRunning = false
    }

    @JvmStatic fun trackState(state: String, contextData: Map<String, String>?) {
        trackedStates.add(state to contextData?.toMap())
    }

    @JvmStatic fun trackAction(action: String, contextData: Map<String, String>?) {
        trackedActions.add(action to contextData?.toMap())
    }
}

object Analytics {
    @JvmStatic fun registerExtension() = MobileCore.register("Analytics")
}

object UserProfile {
    @JvmStatic fun registerExtension() = MobileCore.register("UserProfile")
}

object Identity {
    @JvmStatic fun registerExtension() = MobileCore.register("Identity")
}

object Lifecycle {
    @JvmStatic fun registerExtension() = MobileCore.register("Lifecycle")
}

object Signal {
    @JvmStatic fun registerExtension() = MobileCore.register("Signal")
}
