/*
 * Property keys, each prefixed with mg., under which Events builders store values. Some keys are
 * shared: TASK_NAME is set by three task builders, and NAVIGATED_EXTERNAL_VARIANT by both
 * navigateExternal builders.
 */
package com.ixvoza.missiongreen.data.analytics

enum class DataKeys(val key: String) {
    ACTION("mg.action"),
    MISSION_NAME("mg.mission_name"),
    MISSION_ID("mg.mission_id"),

    SHARE_RESULT_NAME("mg.shared_result_name"),

    TASK_NAME("mg.task_name"),
    SELECTED_TASK_OPTION("mg.selected_task_option"),

    REVEALED_INFO_NAME("mg.revealed_info_name"),

    NAVIGATED_CONTENT_NAME("mg.navigated_content_name"),

    TASK_CATEGORY("mg.task_category"),

    NAVIGATED_EXTERNAL_NAME("mg.navigated_external_name"),
    NAVIGATED_EXTERNAL_VARIANT("mg.navigated_external_variant"),

    CHANGED_SETTING_NAME("mg.changed_setting_name"),

    PRESENTED_ERROR_MESSAGE("mg.presented_error_message"),
    PRESENTED_ERROR_TYPE("mg.presented_error_type"),
    PRESENTED_ERROR_ORIGIN("mg.presented_error_origin")
}
