/*
 * Fixed property values. Events uses NOT_APPLICABLE to fill a property when the caller gives no
 * value, so that key is still sent.
 */
package com.ixvoza.missiongreen.data.analytics

enum class Data(val value: String) {
    NOT_APPLICABLE("not applicable"),
    PROFILE_SETTING_CHANGED_ANALYTICS_ENABLED("permission tracking app usage enabled"),
    PROFILE_SETTING_CHANGED_GPS_ENABLED("permission tracking gps enabled"),
    PROFILE_SETTING_CHANGED_ANALYTICS_DISABLED("permission tracking app usage disabled"),
    PROFILE_SETTING_CHANGED_GPS_DISABLED("permission tracking gps disabled")
}
