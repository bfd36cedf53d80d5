package com.ixvoza.missiongreen.presentation.tasks.finishTask

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.ixvoza.missiongreen.presentation.entities.TaskOption

// Button content showing the option's value as text.
private fun multipleOptionLabel(option: TaskOption): @Composable RowScope.() -> Unit = {
    Text(text = option.optionValue) }
