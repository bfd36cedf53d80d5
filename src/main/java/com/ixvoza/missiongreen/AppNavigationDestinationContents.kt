/*
 * Holds one composable lambda per navigation destination; each takes that destination's
 * NavBackStackEntry and composes its screen or dialog. Every value is built by
 * composableLambdaInstance with a fixed integer key and cast to Function3 of the entry, the
 * Composer and an Int, the shape Compose uses for a composable lambda with one parameter. Only
 * three entries read route data: task detail and finish task demand their string arguments and
 * throw when one is absent, while change password passes its optional email through as it is. All
 * the others ignore the entry and build their screens with no arguments.
 */
package com.ixvoza.missiongreen

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import com.ixvoza.missiongreen.navigation.Destination.Profile.ChangePasswordDestination
import com.ixvoza.missiongreen.navigation.Destination.Task.FinishTaskDestination
import com.ixvoza.missiongreen.navigation.Destination.Task.TaskDetailDestination
import com.ixvoza.missiongreen.presentation.backpack.BackpackCalculatorScreen
import com.ixvoza.missiongreen.presentation.backpack.BackpackInformationScreen
import com.ixvoza.missiongreen.presentation.backpack.BackpackScreen
import com.ixvoza.missiongreen.presentation.impact.ImpactScreen
import com.ixvoza.missiongreen.presentation.impact.locationHelp.LocationHelpDialog
import com.ixvoza.missiongreen.presentation.mission.MissionScreen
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

// Content of each navigation destination, created once and reused.
@OptIn(ComposeCompilerApi::class)
@Suppress("UNCHECKED_CAST")
object AppNavigationDestinationContents {
  /**
   * Each key passed to composableLambdaInstance differs from every other key in this object, so no
   * two destinations share an instance. The cast is unchecked and relies on the lambda having
   * exactly the entry, Composer and Int parameters.
   */
  internal val missionScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985537192, false) @Composable { it: NavBackStackEntry ->
      MissionScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal val tasksScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985536118, false) @Composable { it: NavBackStackEntry ->
      TasksScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  /**
   * requireNotNull throws IllegalArgumentException in two cases: when the entry has no arguments
   * bundle, or when the bundle lacks the task id. The route for this destination must therefore
   * always carry a task id.
   */
  internal val taskDetailScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985536314, false) @Composable {
      // The entry is named here because the task id is read from it; the entries named it
      // elsewhere are never used.
      backStackEntry: NavBackStackEntry ->
      TaskDetailScreen(requireNotNull(backStackEntry.arguments?.getString(TaskDetailDestination.taskIdArgument)))
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  /**
   * Both arguments are mandatory. The task id is checked first, so if both are missing the failure
   * reports the task id.
   */
  internal val finishTaskOptionDialog: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985535971, false) @Composable { backStackEntry: NavBackStackEntry
      ->
      FinishTaskOptionDialog(
          requireNotNull(backStackEntry.arguments?.getString(FinishTaskDestination.taskIdArgument)), requireNotNull(backStackEntry.arguments?.getString(FinishTaskDestination.rootArgument))
      )
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  /**
   * The impact screen, like the two dialogs below, takes nothing from the back stack entry.
   */
  internal val impactScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985534706, false) @Composable { it: NavBackStackEntry ->
      ImpactScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal val sharePreviewDialog: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985534484, false) @Composable { it: NavBackStackEntry ->
      SharePreviewDialog()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal val locationHelpDialog: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985534883, false) @Composable { it: NavBackStackEntry ->
      LocationHelpDialog()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  /**
   * The three backpack destinations that follow are all argument-free, so navigating to them needs
   * no route parameters.
   */
  internal val backpackScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985534789, false) @Composable {
      it: NavBackStackEntry ->
      BackpackScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal val backpackInformationScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985542349, false) @Composable { it: NavBackStackEntry ->
      BackpackInformationScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal val backpackCalculatorScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985542223, false) @Composable { it: NavBackStackEntry ->
      BackpackCalculatorScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal val profileScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985542053, false) @Composable { it: NavBackStackEntry ->
      ProfileScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal val registerScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985541952, false) @Composable {
      it: NavBackStackEntry ->
      RegisterScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal val registerConfirmScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985541963, false) @Composable {
      it: NavBackStackEntry ->
      RegisterConfirmScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  /**
   * Unlike the task destinations, the email here is optional. If the entry or the email key is
   * missing, null reaches ChangePasswordScreen instead of an exception being thrown.
   */
  internal val changePasswordScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985541240, false) @Composable {
      // The safe call on arguments means an entry without a bundle behaves the same as one without
      // the email key.
      backStackEntry: NavBackStackEntry ->
      ChangePasswordScreen(backStackEntry.arguments?.getString(ChangePasswordDestination.emailArgument))
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  /**
   * The remaining profile destinations, from delete account through permission rationale, ignore
   * the entry entirely.
   */
  internal val deleteAccountScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985540771, false) @Composable {
      it: NavBackStackEntry ->
      DeleteAccountScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal val imprintScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985540659, false) @Composable {
      it: NavBackStackEntry ->
      ImprintScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal val dataProtectionScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985540676, false) @Composable {
      it: NavBackStackEntry ->
      DataProtectionScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  internal val loginScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985541075, false) @Composable {
      it: NavBackStackEntry ->
      LoginScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>

  /**
   * This is the last entry in the object; any new destination added here must use a key not
   * already used above.
   */
  internal val permissionRationaleScreen: Function3<NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-985540141, false) @Composable {
      it: NavBackStackEntry ->
      PermissionRationaleScreen()
  } as Function3<NavBackStackEntry, Composer, Int, Unit>
}
