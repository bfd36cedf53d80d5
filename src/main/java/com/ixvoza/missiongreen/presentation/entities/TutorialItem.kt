package com.ixvoza.missiongreen.presentation.entities

/**
 * Title, description and icon are Int values rather than text.
 */
data class TutorialItem(
    val title: Int,
    val description: Int,
    val icon: Int
)
