/*
 * Builds AnalyticsEvent values for the app's screens and user actions, with one nested object per
 * area. Every action builder takes its event name from an Action value, repeats it under the
 * mg.action key, and then adds the area's fields keyed by DataKeys. Optional values that are
 * missing are filled with the not applicable text. The builders only create events and send
 * nothing; AdobeAnalyticsTracker's trackState and trackAction take the results.
 */
package com.ixvoza.missiongreen.data.analytics

import com.ixvoza.missiongreen.data.analytics.Data.NOT_APPLICABLE
import com.ixvoza.missiongreen.data.analytics.DataKeys.ACTION
import com.ixvoza.missiongreen.data.analytics.DataKeys.CHANGED_SETTING_NAME
import com.ixvoza.missiongreen.data.analytics.DataKeys.NAVIGATED_CONTENT_NAME
import com.ixvoza.missiongreen.data.analytics.DataKeys.NAVIGATED_EXTERNAL_NAME
import com.ixvoza.missiongreen.data.analytics.DataKeys.NAVIGATED_EXTERNAL_VARIANT
import com.ixvoza.missiongreen.data.analytics.DataKeys.PRESENTED_ERROR_MESSAGE
import com.ixvoza.missiongreen.data.analytics.DataKeys.PRESENTED_ERROR_ORIGIN
import com.ixvoza.missiongreen.data.analytics.DataKeys.PRESENTED_ERROR_TYPE
import com.ixvoza.missiongreen.data.analytics.DataKeys.REVEALED_INFO_NAME
import com.ixvoza.missiongreen.data.analytics.DataKeys.SELECTED_TASK_OPTION
import com.ixvoza.missiongreen.data.analytics.DataKeys.SHARE_RESULT_NAME
import com.ixvoza.missiongreen.data.analytics.DataKeys.TASK_CATEGORY
import com.ixvoza.missiongreen.data.analytics.DataKeys.TASK_NAME
import com.ixvoza.missiongreen.presentation.entities.ScreenName
import com.ixvoza.missiongreen.presentation.entities.ScreenName.Companion.with

object Events {

    object Screens {
        /**
         * Builds a screen-view event whose name and mg.screen_name value are both
         * screenName.with(name). The default map is new on each call. A map passed in by the
         * caller is changed in place and becomes the event's properties without a copy, so later
         * edits to that map show in the event.
         */
        fun trackScreen(
            screenName: ScreenName,
            name: String? = null,
            additionalInfo: MutableMap<String, String> = HashMap<String, String>()
        ): AnalyticsEvent {
            additionalInfo[GenericKeys.SCREEN_NAME.value] =
                screenName.with(name)
            return AnalyticsEvent(
                screenName.with(name),
                additionalInfo
            )
        }
    }

    object CommonEvents {
        /**
         * The Reveal value is sent under mg.revealed_info_name.
         */
        fun revealInformation(informationName: Reveal): AnalyticsEvent {
            val name = Action.REVEAL_INFORMATION.value
            return AnalyticsEvent(
                name = name,
                properties = mapOf(
                    DataKeys.ACTION.key to name,
                    REVEALED_INFO_NAME.key to informationName.value
                )
            )
        }

        /**
         * The Navigate value is sent as the content name; for example, NAVIGATION_MISSION_CONTENT
         * gives mission.button.task.
         */
        fun navigateContent(contentName: Navigate): AnalyticsEvent {
            val name = Action.NAVIGATE_CONTENT.value
            return AnalyticsEvent(
                name,
                mapOf(
                    ACTION.key to name,
                    NAVIGATED_CONTENT_NAME.key to contentName.value
                )
            )
        }
    }

    object TaskEvents {
        /**
         * A null optionSelected is sent as not applicable, so mg.selected_task_option is present
         * on every completed task.
         */
        fun completeTask(
            nameOfTask: String,
            missionId: String,
            optionSelected: String? = null,
        ): AnalyticsEvent {
            val name = Action.COMPLETE_TASK.value
            return AnalyticsEvent(
                name = name,
                properties = mapOf(
                    DataKeys.ACTION.key to name,
                    DataKeys.MISSION_ID.key to missionId,
                    DataKeys.TASK_NAME.key to nameOfTask,
                    SELECTED_TASK_OPTION.key to (optionSelected ?: NOT_APPLICABLE.value)
                )
            )
        }

        /**
         * taskCategory defaults to not applicable. removeFavoriteTask below builds the same three
         * keys and changes only the action name.
         */
        fun addFavoriteTask(
            nameOfTask: String,
            taskCategory: String = NOT_APPLICABLE.value
        ): AnalyticsEvent {
            val name = Action.ADD_FAVORITE.value
            return AnalyticsEvent(
                name = name,
                properties = mapOf(
                    ACTION.key to name,
                    TASK_NAME.key to nameOfTask,
                    TASK_CATEGORY.key to taskCategory
                )
            )
        }

        fun removeFavoriteTask(
            nameOfTask: String,
            taskCategory: String = NOT_APPLICABLE.value
        ): AnalyticsEvent {
            val name = Action.REMOVE_FAVORITE.value
            return AnalyticsEvent(
                name = name,
                properties = mapOf(
                    ACTION.key to name,
                    TASK_NAME.key to nameOfTask,
                    TASK_CATEGORY.key to taskCategory
                )
            )
        }

        /**
         * Sends only the task variant and has no mg.navigated_external_name, unlike the backpack
         * version.
         */
        fun navigateExternal(): AnalyticsEvent {
            val name = Action.NAVIGATE_EXTERNAL.value
            return AnalyticsEvent(
                name,
                mapOf(
                    ACTION.key to name,
                    NAVIGATED_EXTERNAL_VARIANT.key to Navigate.NAVIGATE_EXTERNAL_TASK_VARIANT.value
                )
            )
        }
    }

    object ImpactEvents {
        /**
         * The Share value is sent under mg.shared_result_name.
         */
        fun shareResult(resultName: Share): AnalyticsEvent {
            val name = Action.SHARE_RESULT.value
            return AnalyticsEvent(
                name = name,
                properties = mapOf(
                    DataKeys.ACTION.key to name,
                    SHARE_RESULT_NAME.key to resultName.value
                )
            )
        }
    }

    object BackpackEvents {
        /**
         * Carries no extra data; the action name is the only property.
         */
        fun calculateBackpack(): AnalyticsEvent {
            return AnalyticsEvent(
                name = Action.CALCULATE_BACKPACK.value,
                properties = mapOf(
                    DataKeys.ACTION.key to Action.CALCULATE_BACKPACK.value
                )
            )
        }

        /**
         * Uses the same navigate external action name as the task version. Only the variant (tile
         * here, task there) and the added external name tell the two apart.
         */
        fun navigateExternal(externalName: String): AnalyticsEvent {
            val name = Action.NAVIGATE_EXTERNAL.value
            return AnalyticsEvent(
                name,
                mapOf(
                    ACTION.key to name,
                    NAVIGATED_EXTERNAL_NAME.key to externalName,
                    NAVIGATED_EXTERNAL_VARIANT.key to Navigate.NAVIGATE_EXTERNAL_VARIANT.value
                )
            )
        }
    }

    object ProfileEvents {
        /**
         * Login, logout and delete-account events carry nothing but the action key.
         */
        fun loginSuccess(): AnalyticsEvent {
            val name = Action.LOGIN_SUCCESS.value
            return AnalyticsEvent(
                name = name,
                properties = mapOf(
                    ACTION.key to name
                )
            )
        }

        fun logoutSuccess(): AnalyticsEvent {
            val name = Action.LOGOUT_SUCCESS.value
            return AnalyticsEvent(
                name = name,
                properties = mapOf(
                    ACTION.key to name
                )
            )
        }

        fun deleteAccount(): AnalyticsEvent {
            val name = Action.DELETE_ACCOUNT.value
            return AnalyticsEvent(
                name = name,
                properties = mapOf(
                    ACTION.key to name
                )
            )
        }

        /**
         * settingName is sent exactly as given under mg.changed_setting_name.
         */
        fun changeSetting(settingName: String): AnalyticsEvent {
            val name = Action.CHANGE_SETTING.value
            return AnalyticsEvent(
                name = name,
                properties = mapOf(
                    ACTION.key to name,
                    CHANGED_SETTING_NAME.key to settingName
                )
            )
        }

    }

    object ErrorEvents {
        /**
         * Reports a shown error with three values: the throwable's message (or not applicable when
         * it has none), the ErrorType text, and the origin's screen value. Only the message is
         * taken from the throwable; its class and stack trace are not sent.
         */
        fun errorEvent(
            origin: ScreenName,
            throwable: Throwable,
            errorType: ErrorType
        ): AnalyticsEvent {
            val name = Action.PRESENTER_ERROR.value
            return AnalyticsEvent(
                name = name,
                properties = mapOf(
                    ACTION.key to name,
                    PRESENTED_ERROR_MESSAGE.key to (throwable.message ?: NOT_APPLICABLE.value),
                    PRESENTED_ERROR_TYPE.key to errorType.errorType,
                    PRESENTED_ERROR_ORIGIN.key to origin.screen
                )
            )
        }
    }
}
