/*
 * Names the preferences file and the key that holds the stored UUID.
 */
package com.ixvoza.missiongreen.di.provider

internal const val KEY_VALUE_STORAGE_FILE_NAME = "KEY_VALUE_STORAGE_FILE_NAME"

internal const val KEY_UUID = "KEY_UUID"
