package com.ixvoza.missiongreen.util

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.widget.Toast
import timber.log.Timber

/**
 * Shorter version of resources.getIdentifier("id", "type", packageName)
 * throws NotFoundException if [resIdName] is null
 */
fun Context.resIdByName(resIdName: String?, resType: String = "drawable"): Int {
    // getIdentifier returns 0 rather than throwing when the name is not found; only a null name
    // throws.
    resIdName?.let {
        return resources.getIdentifier(it, resType, packageName)
    }
    throw Resources.NotFoundException()
}

/**
 * Returns resources uri for given [resourceId] or null if not found.
 */
fun Context.resourceUri(resourceId: Int): Uri? = with(resources) {
    return try {
        Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(getResourcePackageName(resourceId))
            .appendPath(getResourceTypeName(resourceId))
            .appendPath(getResourceEntryName(resourceId))
            .build()
    } catch (e: Exception) {
        Timber.e("Error loading resource! - $e")
        null
    }
}

fun Context.showToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
