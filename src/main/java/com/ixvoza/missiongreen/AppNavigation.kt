/*
 * Drives the app's Compose navigation. A NavHost maps each destination route to a full screen, a
 * dialog or an activity launch. A coroutine collects the destinations that Navigator emits and
 * turns each one into a navigation action. Top-level destinations replace everything above the
 * mission route. External URIs and activities leave the back stack untouched, close destinations
 * pop it, and every other destination pushes its route. The graph is split into one builder per
 * feature, and the mission route serves as both the start destination and the anchor for top-level
 * navigation.
 */
package com.ixvoza.missiongreen

import android.content.Context
import android.content.Intent

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Destination.Achievement.AchievementDialogDestination
import com.ixvoza.missiongreen.navigation.Destination.Backpack.BackpackCalculatorDestination
import com.ixvoza.missiongreen.navigation.Destination.Backpack.BackpackDestination
import com.ixvoza.missiongreen.navigation.Destination.Backpack.BackpackInformationDestination
import com.ixvoza.missiongreen.navigation.Destination.CloseDestination
import com.ixvoza.missiongreen.navigation.Destination.ExternalActivity.OpenSourceDestination
import com.ixvoza.missiongreen.navigation.Destination.Impact.ImpactDestination
import com.ixvoza.missiongreen.navigation.Destination.Impact.LocationHelpDestination
import com.ixvoza.missiongreen.navigation.Destination.Impact.ShareDestination
import com.ixvoza.missiongreen.navigation.Destination.Mission.InviteFriendsDestination
import com.ixvoza.missiongreen.navigation.Destination.Mission.MissionDestination
import com.ixvoza.missiongreen.navigation.Destination.Mission.MissionEndedDestination
import com.ixvoza.missiongreen.navigation.Destination.Profile.ChangePasswordDestination
import com.ixvoza.missiongreen.navigation.Destination.Profile.DataProtectionDestination
import com.ixvoza.missiongreen.navigation.Destination.Profile.DeleteAccountDestination
import com.ixvoza.missiongreen.navigation.Destination.Profile.ImprintDestination
import com.ixvoza.missiongreen.navigation.Destination.Profile.LoginDestination
import com.ixvoza.missiongreen.navigation.Destination.Profile.PermissionRationaleDestination
import com.ixvoza.missiongreen.navigation.Destination.Profile.ProfileDestination
import com.ixvoza.missiongreen.navigation.Destination.Profile.RegisterConfirmDestination
import com.ixvoza.missiongreen.navigation.Destination.Profile.RegisterDestination
import com.ixvoza.missiongreen.navigation.Destination.Task.FinishTaskDestination
import com.ixvoza.missiongreen.navigation.Destination.Task.TaskDestination
import com.ixvoza.missiongreen.navigation.Destination.Task.TaskDetailDestination
import com.ixvoza.missiongreen.navigation.Navigator
import com.ixvoza.missiongreen.navigation.isTopLevelDestination
import com.ixvoza.missiongreen.presentation.composables.BottomNavState
import com.ixvoza.missiongreen.presentation.composables.SimpleDialog
import com.ixvoza.missiongreen.presentation.backpack.BackpackCalculatorScreen
import com.ixvoza.missiongreen.presentation.backpack.BackpackInformationScreen
import com.ixvoza.missiongreen.presentation.backpack.BackpackScreen
import com.ixvoza.missiongreen.presentation.impact.ImpactScreen
import com.ixvoza.missiongreen.presentation.impact.achievementDialog.AchievementDialog
import com.ixvoza.missiongreen.presentation.impact.locationHelp.LocationHelpDialog
import com.ixvoza.missiongreen.presentation.mission.MissionScreen
import com.ixvoza.missiongreen.presentation.mission.endedDialog.MissionEndedDialog
import com.ixvoza.missiongreen.presentation.profile.DeleteAccountScreen
import com.ixvoza.missiongreen.presentation.profile.ProfileScreen
import com.ixvoza.missiongreen.presentation.profile.dataprotection.DataProtectionScreen
import com.ixvoza.missiongreen.presentation.profile.dataprotection.permissionRationale.PermissionRationaleScreen
import com.ixvoza.missiongreen.presentation.profile.imprint.ImprintScreen
import com.ixvoza.missiongreen.presentation.profile.login.LoginScreen
import com.ixvoza.missiongreen.presentation.profile.register.RegisterScreen
import com.ixvoza.missiongreen.presentation.profile.register.confirm.RegisterConfirmScreen
import com.ixvoza.missiongreen.presentation.profile.resetPassword.ChangePasswordScreen
import com.ixvoza.missiongreen.presentation.share.SharePreviewDialog
import com.ixvoza.missiongreen.presentation.tasks.TasksScreen
import com.ixvoza.missiongreen.presentation.tasks.detail.TaskDetailScreen
import com.ixvoza.missiongreen.presentation.tasks.finishTask.FinishTaskOptionDialog
import com.ixvoza.missiongreen.util.launchCustomTab

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Screens and dialogs never receive the NavHostController here. They emit through Navigator (or
 * take its popBackStack), and the effect below replays those emissions onto the controller, so the
 * effect must be running for any navigation to happen.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun AppNavigation(
    navController: NavHostController,
    navigator: Navigator,
    bottomNavState: BottomNavState,
    context: Context,
    modifier: Modifier = Modifier
) {
    // The collection is tied to this effect's scope through launchIn(this), so it is cancelled
    // when AppNavigation leaves composition. It restarts only when a different bottomNavState
    // instance is passed in.
    LaunchedEffect(bottomNavState) {
        // Destinations are handled one at a time in emission order. The when branches are tried
        // top to bottom, so a destination that is top-level is navigated as such even if it also
        // matches a later type check.
        navigator.sharedFlow.onEach { destination ->
            when {
                destination.isTopLevelDestination() -> {
                    // Example: with the stack Mission > Tasks > TaskDetail, navigating to Impact
                    // pops back to Mission (kept, since popUpTo is not inclusive) and pushes
                    // Impact, giving Mission > Impact. With launchSingleTop, selecting Impact
                    // again while it is on top adds no second copy.
                    navController.navigate(destination.route, navOptions {
                        popUpTo(MissionDestination.baseRoute)
                        launchSingleTop = true
                    })
                }
                // Opens the URI outside the NavHost, so the back stack and the current screen stay
                // as they are.
                destination is Destination.External -> context.launchCustomTab(destination.uri)
                // The destination builds its own Intent from the context; as with External, no
                // route is pushed.
                destination is Destination.ExternalActivity -> context.startActivity(destination.getIntent(context))
                destination is Destination.CloseDestination -> {
                    handleCloseDestination(navController, destination)
                }
                else -> navController.navigate(destination.route)
            }
        }.launchIn(this)
    }

    // Every route a destination emits must match one of the patterns registered below, including
    // its argument placeholders. Otherwise NavController.navigate throws IllegalArgumentException.
    NavHost(
        navController = navController,
        startDestination = MissionDestination.baseRoute,
        modifier = modifier
    ) {
        // Each builder only registers routes, so their order here affects nothing except which
        // route patterns exist in the graph.
        addMissionGraph(navigator)

        addTasksGraph()

        addImpactGraph()

        addBackpackGraph()

        addProfileGraph(context = context, navigator = navigator)

        // Registered at graph level rather than inside a feature builder, so the achievement
        // dialog route can be pushed on top of any screen.
        addAchievementDialog(navigator = navigator)
    }
}

@ExperimentalComposeUiApi
@ExperimentalAnimationApi
private fun NavGraphBuilder.addMissionGraph(navigator: Navigator) {
    // The start destination, and the entry that top-level navigation pops back to, so it stays at
    // the bottom of the stack.
    composable(route = MissionDestination.baseRoute) {
        MissionScreen()
    }
    // The first requireNotNull throws IllegalArgumentException before the dialog renders if the
    // mission id argument is missing. The id is then read again from the same bundle to pass to
    // the dialog.
    dialog(
        route = MissionEndedDestination.baseRoute,
        arguments = MissionEndedDestination.arguments
    ) { backStackEntry ->
        requireNotNull(backStackEntry.arguments?.getString(MissionEndedDestination.missionIdArgument))
        // Closing pops this dialog entry through Navigator, returning to whatever screen the
        // dialog was opened over.
        MissionEndedDialog(
            missionId = backStackEntry.arguments?.getString(MissionEndedDestination.missionIdArgument) ?: "",
            onCloseClick = navigator::popBackStack
        )
    }
    dialog(
        route = InviteFriendsDestination.baseRoute
    ) {
        // A fixed hint with no arguments; both the text and the icon come from resources, and any
        // dismiss pops the dialog entry.
        SimpleDialog(
            title = stringResource(id = R.string.share_hint_title),
            body = stringResource(id = R.string.share_hint_text),
            onDismissRequest = navigator::popBackStack,
            iconPainter =  painterResource(id = R.drawable.ic_error_circle_24)
        )
    }
}

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
private fun NavGraphBuilder.addTasksGraph() {
    // Top-level tasks list; detail and finish routes are pushed on top of it through the else
    // branch of the collector.
    composable(route = TaskDestination.baseRoute){
        TasksScreen()
    }
    // The route pattern must match the placeholder named by TaskDetailDestination.taskIdArgument,
    // or the lookup below returns null and requireNotNull throws.
    composable(route = TaskDetailDestination.baseRoute,
        arguments = TaskDetailDestination.arguments) { backStackEntry ->
        TaskDetailScreen(
            taskId = requireNotNull(
                backStackEntry.arguments?.getString(TaskDetailDestination.taskIdArgument)
            )
        )
    }
    // root is a query argument read as a String; requireNotNull fails when the arguments bundle
    // or the key is missing.
    dialog(route = FinishTaskDestination.baseRoute,
        arguments = FinishTaskDestination.arguments) { backStackEntry ->
        FinishTaskOptionDialog(
            taskId = requireNotNull(
                backStackEntry.arguments?.getString(FinishTaskDestination.taskIdArgument)
            ),
            root = requireNotNull(
                backStackEntry.arguments?.getString(FinishTaskDestination.rootArgument)
            )
        )
    }
}

@ExperimentalComposeUiApi
private fun NavGraphBuilder.addImpactGraph() {
    // Share preview and location help are dialogs, so the impact screen stays composed beneath
    // them while they are open.
    composable(route = ImpactDestination.baseRoute) {
        ImpactScreen()
    }

    dialog(route = ShareDestination.baseRoute) {
        SharePreviewDialog()
    }

    dialog(route = LocationHelpDestination.baseRoute) {
        LocationHelpDialog()
    }
}

@ExperimentalComposeUiApi
private fun NavGraphBuilder.addBackpackGraph() {
    // Information and calculator are full screens, not dialogs, so each push replaces the backpack
    // screen visually until it is popped.
    composable(route = BackpackDestination.baseRoute) {
        BackpackScreen()
    }

    composable(route = BackpackInformationDestination.baseRoute) {
        BackpackInformationScreen()
    }

    composable(route = BackpackCalculatorDestination.baseRoute) {
        BackpackCalculatorScreen()
    }
}

@ExperimentalComposeUiApi
private fun NavGraphBuilder.addAchievementDialog(navigator: Navigator) {
    // The dialog takes no route arguments; its close action pops just this entry.
    dialog(route = AchievementDialogDestination.baseRoute) {
        AchievementDialog(
            onCloseClick = navigator::popBackStack
        )
    }
}

@ExperimentalComposeUiApi
private fun NavGraphBuilder.addProfileGraph(context: Context, navigator: Navigator) {
    // Profile-related routes; everything but ProfileDestination itself is reached by a plain push
    // from the collector.
    composable(route = ProfileDestination.baseRoute) {
        ProfileScreen()
    }
    composable(route = RegisterDestination.baseRoute) {
        RegisterScreen()
    }

    composable(route = RegisterConfirmDestination.baseRoute) {
        RegisterConfirmScreen()
    }

    // The optional email query argument declared by ChangePasswordDestination.arguments is passed
    // on to the screen, null when absent.
    composable(route = ChangePasswordDestination.baseRoute,
        arguments = ChangePasswordDestination.arguments
    ) { backStackEntry ->
        ChangePasswordScreen(
            initialEmail = backStackEntry.arguments?.getString(ChangePasswordDestination.emailArgument)
        )
    }

    composable(route = DeleteAccountDestination.baseRoute) {
        DeleteAccountScreen()
    }

    composable(route = ImprintDestination.baseRoute) {
        ImprintScreen()
    }

    composable(route = DataProtectionDestination.baseRoute) {
        DataProtectionScreen()
    }

    composable(route = LoginDestination.baseRoute) {
        LoginScreen()
    }

    // Opens the open source licenses activity instead of rendering a screen
    composable(route = OpenSourceDestination.baseRoute) {
        // Started once for this entry, which then leaves the back stack behind the opened activity.
        LaunchedEffect(Unit) {
            // An explicit Intent for the licenses menu activity from the Play Services OSS
            // licenses library.
            val intent = Intent(context, OssLicensesMenuActivity::class.java)
            context.startActivity(intent)
            // Popping only after startActivity means that returning from the licenses activity
            // lands on the screen that requested it, not on this empty entry.
            navigator.popBackStack()
        }
    }

    // Shown as a dialog, so the data protection or profile screen beneath it remains on the back
    // stack.
    dialog(route = PermissionRationaleDestination.baseRoute) {
        PermissionRationaleScreen()
    }
}

/**
 * Precedence is until, then hops, then a single pop, so hops is ignored whenever until is set.
 * With until set, popBackStack(route, false) removes every entry above the newest entry with that
 * route and keeps that entry; it pops nothing if no such entry exists. With hops, each iteration
 * pops one entry: for example, hops = 2 on Mission > Tasks > TaskDetail > FinishTask leaves
 * Mission > Tasks, while hops = 0 or a negative value pops nothing because repeat runs zero times.
 */
fun handleCloseDestination(navController: NavHostController, destination: CloseDestination) {
    when {
        destination.until != null -> navController.popBackStack(destination.until!!, false)
        destination.hops != null -> repeat(destination.hops!!) { navController.popBackStack() }
        else -> navController.popBackStack()
    }
}
