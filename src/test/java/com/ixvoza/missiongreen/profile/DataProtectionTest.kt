/*
 * Drives the profile's data protection screen through ProfileRouteTest's semantics clicks and
 * checks what each switch stores or starts. Switches are addressed by position among the
 * toggleable clickables, the permission request is answered by calling onRequestPermissionsResult
 * with the request the shadow recorded, and settings screens are checked through the next started
 * activity's intent.
 */
package com.ixvoza.missiongreen.profile

import android.Manifest
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.domain.usecases.movementtracking.GetTrackingEnabledUseCase
import com.ixvoza.missiongreen.domain.usecases.profile.GetAnalyticsFlagUseCase
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.util.OptState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Data protection's switches, the permission rationale and the way to the location settings. */
class DataProtectionTest : ProfileRouteTest() {

    /**
     * The order matters: answerPermissionRequest compares it with the requested list element by
     * element.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)

    private fun openDataProtection() {
        openProfile()
        click(string(R.string.profile_dataPrivacy))
        shows(string(R.string.dataPrivacy_tracking_header))
    }

    /**
     * Positions among the toggleable clickables in screen order: analytics first, tracking second.
     */
    private val analytics = 0
    private val tracking = 1

    /** Answers the permission request the tracking switch made, as the system would. */
    private fun answerPermissionRequest(granted: Boolean) {
        // The assertion makes sure the switch asked for exactly these two permissions, in this
        // order.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        // Granted in the shadow before the callback, so later permission checks agree with the
        // result array.
        if (granted) shadowOf(app).grantPermissions(*permissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // IntArray(2) gives one result per requested permission, all granted or all denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { result })
        Host.settle(1000)
    }

    @Test
    fun analyticsSwitchIsStoredAndSetsThePrivacyStatus() {
        openDataProtection()
        // One toggle is expected to leave the switch on, with the stored OptState and the Adobe
        // privacy status both opted in.
        toggleSwitch(analytics)
        assertTrue(switchIsOn(analytics))
        assertEquals(MobilePrivacyStatus.OPT_IN, MobileCore.privacyStatus)
        assertEquals(OptState.OPT_IN, runBlocking { get<GetAnalyticsFlagUseCase>()(Unit) })
    }

    @Test
    fun trackingSwitchAsksForThePermissionsAndIsStored() {
        // Logged in first, since without a login tracking stays off even with the permissions
        // granted.
        logIn()
        openDataProtection()
        toggleSwitch(tracking)
        answerPermissionRequest(granted = true)
        assertTrue(switchIsOn(tracking))
        assertTrue(runBlocking { get<GetTrackingEnabledUseCase>()(Unit) })
    }

    @Test
    fun deniedPermissionShowsTheRationaleWhichOpensTheAppSettings() {
        openDataProtection()
        toggleSwitch(tracking)
        // Denial without a login leads to the rationale, whose button opens the app's own details
        // page.
        answerPermissionRequest(granted = false)
        shows(string(R.string.movement_tracking_missing_permission_title))
        click(string(R.string.movement_tracking_missing_permission_settings_button))
        val intent = startedActivity()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The details page is addressed by a package: URI built from the app's package name.
        assertEquals(Uri.parse("package:${app.packageName}"), intent.data)
    }

    @Test
    fun locationServicesOffLeadToTheSystemLocationSettings() {
        logIn()
        shadowOf(app).grantPermissions(*permissions)
        // With the permissions already granted and location off, the switch goes to the system
        // location settings instead of asking.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        openDataProtection()
        toggleSwitch(tracking)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, startedActivity().action)
    }
}
