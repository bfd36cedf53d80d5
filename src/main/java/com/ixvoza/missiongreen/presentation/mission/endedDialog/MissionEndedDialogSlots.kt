package com.ixvoza.missiongreen.presentation.mission.endedDialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.presentation.composables.MGColors

// Close icon of the mission ended dialog
@JvmField
val missionEndedCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_baseline_close_24),
        contentDescription = stringResource(R.string.button_close),
        tint = MGColors.onImage
    )
}

// Content of the "new mission" button
@JvmField
val newMissionButtonText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.mission_end_view_new_mission))
}
