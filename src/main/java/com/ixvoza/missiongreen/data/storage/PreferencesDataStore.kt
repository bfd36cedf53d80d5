package com.ixvoza.missiongreen.data.storage

/**
 * Private to this file, so no other file can see this name.
 */
private const val SETTINGS = "settings"
