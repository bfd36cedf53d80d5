/*
 * Maps each screen to the name reported to analytics, and two task detail entries hold a %s
 * placeholder that the with extension fills.
 */
package com.ixvoza.missiongreen.presentation.entities

import com.ixvoza.missiongreen.data.analytics.Data

// Analytics Screen Naming
enum class ScreenName(val screen: String) {
    INTRODUCTION_CLIMATE_CRISIS_SCREEN("introduction:climate crisis"),
    INTRODUCTION_JOINT_ACHIEVEMENT_SCREEN("introduction:joint achievement"),
    INTRODUCTION_CO2_BACKPACK_SCREEN("introduction:co2 backpack"),
    INTRODUCTION_MISSION_SCREEN("introduction:mission green app:mission"),
    MISSION_SCREEN("mission"),
    IMPACT_SCREEN("impact"),
    BACKPACK_SCREEN("backpack"),
    BACKPACK_CALCULATION_SCREEN("backpack:calculation instruction"),
    PROFILE_SCREEN("account"),
    PROFILE_SCREEN_DELETE_ACCOUNT("account:delete account"),
    PROFILE_SCREEN_DATA_PRIVACY("account:data privacy"),
    PROFILE_SCREEN_DATA_PRIVACY_POLICY("account:data privacy:policy"),
    TASK_SCREEN("tasks"),
    TASK_DETAIL_SCREEN("tasks:%s"),
    TASK_DETAIL_SCREEN_COMPLETE("tasks:%s:complete task");

    companion object {
        /**
         * String.format puts name into %s, or Data.NOT_APPLICABLE.value when name is null, so
         * TASK_DETAIL_SCREEN.with("Bike") gives "tasks:Bike"; entries without %s come back
         * unchanged because the extra argument is ignored.
         */
        fun ScreenName.with(name: String?): String = String.format(screen, name ?: Data.NOT_APPLICABLE.value)
    }
}
