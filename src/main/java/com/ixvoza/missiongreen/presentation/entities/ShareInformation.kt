/*
 * Groups the Android link, image URL and text used when sharing.
 */
package com.ixvoza.missiongreen.presentation.entities

data class ShareInformation(val androidUrl: String, val imageUrl: String, val shareText: String)
