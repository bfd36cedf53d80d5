/*
 * Draws the app's Material bottom navigation bar with four fixed tabs: Mission, Tasks, Impact and
 * Backpack. The highlighted tab comes from the type of bottomNavState.currentTopLevelDestination,
 * and a tap passes the matching destination object to navigator.navigateTo, so the bar keeps no
 * selection state of its own. The bar also reports its measured pixel size back to bottomNavState,
 * and each tab is drawn by MGBottomNavItem.
 */
package com.ixvoza.missiongreen.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.themeadapter.material.MdcTheme
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.navigation.Destination
import com.ixvoza.missiongreen.navigation.Navigator

@Composable
fun MGBottomNavigation(
    bottomNavState: BottomNavState,
    navigator: Navigator,
    modifier: Modifier = Modifier
) {
    BottomNavigation(
        modifier = modifier.onGloballyPositioned { bottomNavState.updateSize(it.size) },
        backgroundColor = MaterialTheme.colors.surface
    ) {

        MGBottomNavItem(
            selected = bottomNavState.currentTopLevelDestination is Destination.Mission.MissionDestination,
            onClick = { navigator.navigateTo(Destination.Mission.MissionDestination) },
            labelRes = R.string.bottom_navigation_mission,
            iconRes = R.drawable.ic_navigation_mission
        )
        MGBottomNavItem(
            selected = bottomNavState.currentTopLevelDestination is Destination.Task.TaskDestination,
            onClick = { navigator.navigateTo(Destination.Task.TaskDestination) },
            labelRes = R.string.bottom_navigation_tasks,
            iconRes = R.drawable.ic_navigation_tasks
        )
        MGBottomNavItem(
            selected = bottomNavState.currentTopLevelDestination is Destination.Impact.ImpactDestination,
            onClick = { navigator.navigateTo(Destination.Impact.ImpactDestination) },
            labelRes = R.string.bottom_navigation_impact,
            iconRes = R.drawable.ic_navigation_impact
        )
        MGBottomNavItem(
            selected = bottomNavState.currentTopLevelDestination is Destination.Backpack.BackpackDestination,
            onClick = { navigator.navigateTo(Destination.Backpack.BackpackDestination) },
            labelRes = R.string.bottom_navigation_backpack,
            iconRes = R.drawable.ic_navigation_backpack
        )
    }
}

@Composable
fun RowScope.MGBottomNavItem(
    selected: Boolean,
    onClick: () -> Unit,
    labelRes: Int,
    iconRes: Int
) {
    val primaryColor = MaterialTheme.colors.primary
    val midGray = MGColors.mid_grey
    BottomNavigationItem(
        selected = selected,
        onClick = onClick,
        icon = {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = stringResource(id = labelRes),
                modifier = Modifier.size(24.dp)
            )
        },
        label = {
            Text(text = stringResource(id = labelRes))
        },
        selectedContentColor = primaryColor,
        unselectedContentColor = midGray
    )
}

@Preview
@Composable
fun MGBottomNavigationMissionScreenPreview() {
    // MdcTheme builds the Compose MaterialTheme from the app's XML Material theme.
    MdcTheme {
    }
}

@Preview
@Composable
fun MGBottomNavigationTaskScreenPreview() {
    MdcTheme {
    }
}

@Preview
@Composable
fun MGBottomNavigationImpactScreenPreview() {
    MdcTheme {
    }
}

@Preview
@Composable
fun MGBottomNavigationBackpackScreenPreview() {
    MdcTheme {
    }
}
