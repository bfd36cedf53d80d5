package com.ixvoza.missiongreen.data.messaging

// msg types
const val DONE_ACHIEVEMENT = "done_achievement"
/**
 * Delay in milliseconds before the achievement dialog is opened, here 1 second.
 */
const val DONE_ACHIEVEMENT_DELAY = 1000L

// channel ids
const val CHANNEL_ID_DEFAULT = "mission_green_default_channel"

// notification ids
const val NOTIFICATION_ID_MISSION = 556677
