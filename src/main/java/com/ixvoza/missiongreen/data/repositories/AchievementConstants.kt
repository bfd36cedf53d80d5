package com.ixvoza.missiongreen.data.repositories

/**
 * File-level constant shared across the package.
 */
const val ACHIEVEMENTS = "achievements"
