/*
 * Defines the app's navigation targets as a sealed hierarchy, each carrying a route string, plus
 * two helpers that read routes and destinations. Plain screens are objects with fixed routes.
 * Screens taking values are classes that build the route from constructor values, while their
 * companions hold the matching placeholder pattern and navArgument list. ExternalActivity subtypes
 * build an Intent, and External subtypes carry a web address.
 */
package com.ixvoza.missiongreen.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

/**
 * route is the concrete path for this instance. baseRoute and arguments default to that route and
 * to no arguments, and no subtype here overrides them, so parameterised screens keep their pattern
 * in companion constants instead.
 */
sealed class Destination(val route: String) {
    open val baseRoute: String = route
    open val arguments: List<NamedNavArgument> = emptyList()

    // Feature groups only namespace their destinations; they are not destinations themselves.
    sealed class Impact {
        object ImpactDestination : Destination("impact")
        object ShareDestination : Destination("impact/share")
        object LocationHelpDestination : Destination("impact/location_help")
    }

    /**
     * Subtypes open another activity rather than an in-app screen. getIntent takes a Context
     * because some intents depend on it, such as the package name.
     */
    sealed class ExternalActivity(route: String) : Destination(route) {
        abstract fun getIntent(context: Context): Intent

        object OpenSourceDestination : ExternalActivity("profile/open_source") {
            override fun getIntent(context: Context): Intent {
                return Intent(context, OssLicensesMenuActivity::class.java)
            }
        }
        object DebugDestination : ExternalActivity("profile/debug") {
            override fun getIntent(context: Context): Intent {
                // This is an implicit VIEW intent on a custom-scheme URI, and setPackage limits
                // resolution to activities in the named package.
                return Intent(Intent.ACTION_VIEW, Uri.parse("mission-green://debug-screen/")).apply {
                    setPackage("com.ixvoza.missiongreen")
                }
            }
        }

        object SettingsPermissionDestination : ExternalActivity("profile/settings_permission") {
            override fun getIntent(context: Context): Intent {
                // The package: URI with this app's own package name points the application-details
                // settings screen at this app.
                return Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                ).setData(Uri.parse("package:${context.packageName}"))
            }
        }
    }

    /**
     * uri is held next to route, and nothing in this class opens it.
     */
    sealed class External(val uri: String, route: String) : Destination(route) {
        object TermsOfUseDestination : External(
            "https://www.carrier.example/downloads/app-terms-of-use.pdf",
            "profile/terms_of_use"
        )

        object HelpAndFAQDestination : External(
            "https://www.carrier.example/help/apps/app-help.html",
            "profile/help_and_faq"
        )

        object PrivacyPolicyDestination : External(
            "https://www.carrier.example/downloads/app-privacy-policy.pdf",
            "profile/privacy_policy"
        )

        object AnalyticsPolicyDestination : External(
            "https://www.carrier.example/privacy",
            "profile/analytics_policy"
        )
    }

    /**
     * Every instance shares the route "close". until and hops travel on the object, not in the
     * route, and as a data class two instances with equal fields compare equal.
     */
    data class CloseDestination(val until: String? = null, val hops: Int? = null) :
        Destination("close")

    sealed class Profile {
        object ProfileDestination : Destination("profile")
        object LoginDestination : Destination("profile/login")
        object RegisterDestination : Destination("profile/register")
        object RegisterConfirmDestination : Destination("profile/register/confirm")

        /**
         * email is interpolated as is, so an email of "x" gives profile/change_password?email=x,
         * and the default null gives email=null. The argument is declared nullable.
         */
        data class ChangePasswordDestination(val email: String? = null) :
            Destination("profile/change_password?email=$email") {
            companion object {
                const val baseRoute = "profile/change_password?email={email}"
                const val emailArgument = "email"
                val arguments = listOf(
                   navArgument(emailArgument) { nullable = true }
                )
            }
        }

        object DeleteAccountDestination : Destination("profile/delete_account")
        object ImprintDestination : Destination("profile/imprint")
        object DataProtectionDestination : Destination("profile/data_protection")
        /**
         * It sits in the Profile group but extends ExternalActivity, so it yields an intent to the
         * system location settings rather than an in-app screen.
         */
        object SettingsLocationDestination : ExternalActivity("profile/settings_location") {
            override fun getIntent(context: Context) = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        }

        object PermissionRationaleDestination : Destination("profile/permission_rationale")
    }

    sealed class Backpack {
        object BackpackDestination : Destination("backpack")
        object BackpackInformationDestination : Destination("backpack/information")

        object BackpackCalculatorDestination : Destination("backpack/calculator")
    }

    sealed class Mission {
        object MissionDestination : Destination("missions")
        object InviteFriendsDestination : Destination("missions/invite")

        /**
         * missionId fills the path segment, so "42" gives missions/42/finish, which matches the
         * {missionId} placeholder in baseRoute.
         */
        data class MissionEndedDestination(val missionId: String) :
            Destination("missions/$missionId/finish") {
            companion object {
                const val baseRoute = "missions/{missionId}/finish"
                const val missionIdArgument = "missionId"
                val arguments = listOf(
                    navArgument(missionIdArgument) {
                        nullable = false
                    }
                )
            }
        }
    }

    sealed class Task {
        object TaskDestination : Destination("tasks")

        data class TaskDetailDestination(val taskId: String) : Destination("tasks/$taskId") {
            companion object {
                const val baseRoute = "tasks/{taskId}"
                const val taskIdArgument = "taskId"
                val arguments = listOf(
                    navArgument(taskIdArgument) {
                        nullable = false
                    }
                )
            }
        }

        /**
         * This is a plain class, so instances compare by identity. root is private and reaches the
         * receiver only through the route: taskId 7 with root "missions" gives
         * tasks/7/finish?root=missions.
         */
        class FinishTaskDestination(
            val taskId: String,
            private val root: String
        ) : Destination("tasks/$taskId/finish?root=$root") {
            companion object {
                const val baseRoute = "tasks/{taskId}/finish?root={root}"
                const val taskIdArgument = "taskId"
                const val rootArgument = "root"
                val arguments = listOf(
                    navArgument(taskIdArgument) { nullable = false },
                    navArgument(rootArgument) { nullable = false }
                )
            }
        }
    }

    sealed class Achievement {
        object AchievementDialogDestination : Destination("achievement")
    }
}

// The bottom navigation is hidden on task details, the backpack calculator/information screens and any profile route
fun String.showBottomNavigation() =
    listOf(
        Destination.Task.TaskDetailDestination.baseRoute,
        Destination.Backpack.BackpackCalculatorDestination.baseRoute,
        Destination.Backpack.BackpackInformationDestination.baseRoute
    ).any {
        // contains("profile") ignores it, so any route containing profile matches the first
        // element. "missions" matches nothing and shows the bar. The comparison is against
        // placeholder patterns, so a filled route such as tasks/7 does not match and shows the
        // bar.
        this == it || contains("profile")
    }.not()

/**
 * Only the four tab roots listed return true. Every other destination, including the parameterised
 * ones, returns false.
 */
fun Destination.isTopLevelDestination() =
    when (this) {
        is Destination.Mission.MissionDestination,
        is Destination.Task.TaskDestination,
        is Destination.Impact.ImpactDestination,
        is Destination.Backpack.BackpackDestination,
        -> true
        else -> false
    }
