@file:JvmName("DefaultAchievementRepositoryKt")

package com.ixvoza.missiongreen.data.repositories

/**
 * File-level constant shared across the package; kept under this JVM class name.
 */
const val ACHIEVEMENTS = "achievements"
