/*
 * Keys for the screen name and the app context data added to each hit.
 */
package com.ixvoza.missiongreen.data.analytics

enum class GenericKeys(val value: String) {
    SCREEN_NAME("mg.screen_name"),
    OS("mg.app_os"),
    APP_VERSION("mg.app_version"),
    APP_COUNTRY("mg.app_country"),
    APP_NAME("mg.app_name")
}
