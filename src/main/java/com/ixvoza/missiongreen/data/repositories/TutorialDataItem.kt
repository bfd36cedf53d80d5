/*
 * Holds the string and drawable resource ids for one tutorial page, as built by
 * DefaultTutorialRepository.getItems.
 */
package com.ixvoza.missiongreen.data.repositories

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Immutable
@Stable
data class TutorialDataItem(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val icon: Int,
)
