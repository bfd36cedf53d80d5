/*
 * Lists the analytics action names. Each builder in Events uses one of these values both as the
 * AnalyticsEvent name and under the mg.action property, so the two always agree.
 */
package com.ixvoza.missiongreen.data.analytics

enum class Action(val value: String) {
    COMPLETE_TASK("complete task"),
    ADD_FAVORITE("add favorite task"),
    REMOVE_FAVORITE("remove favorite task"),
    REVEAL_INFORMATION("reveal information"),
    SHARE_RESULT("share result"),
    NAVIGATE_CONTENT("navigate content"),
    CALCULATE_BACKPACK("calculate backpack"),
    NAVIGATE_EXTERNAL("navigate external"),
    LOGIN_SUCCESS("login success"),
    LOGOUT_SUCCESS("logout success"),
    DELETE_ACCOUNT("delete account"),
    CHANGE_SETTING("change setting"),
    PRESENTER_ERROR("present error")
}
