/*
 * Stores one boolean flag, whether a permission request has been made, in a Preferences DataStore
 * named "permission". Reads go through a single flow that yields false when the key is absent or
 * reading fails with an IOException. Writes edit the same key in the same store.
 */
package com.ixvoza.missiongreen.data.repositories

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import com.ixvoza.missiongreen.domain.repositories.PermissionRepository
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

class DefaultPermissionRepository(private val context: Context) : PermissionRepository {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "permission")

    private object PreferencesKeys {
        val PERMISSION_REQUESTED = booleanPreferencesKey("permission_requested")
    }

    override suspend fun permissionRequested(): Boolean {
        // first() takes the currently stored value and stops collecting, so each call reads once
        // rather than watching for later updates.
        return permissionRequestedFlow.first()
    }

    override suspend fun updatePermissionRequested(requested: Boolean) {
        context.dataStore.edit {
            // edit applies this change as one atomic read-modify-write on the store.
            it[PreferencesKeys.PERMISSION_REQUESTED] = requested
        }
    }

    // Read errors fall back to empty preferences; anything else is rethrown.
    private val permissionRequestedFlow: Flow<Boolean> = context.dataStore.data
        .catch { e ->
            if (e is IOException) {
                Timber.e("Error reading preferences. $e")
                // Emitting empty preferences makes the map below return false instead of failing
                // the caller.
                emit(emptyPreferences())
            } else throw e
        }
        .map { preferences ->
            preferences[PreferencesKeys.PERMISSION_REQUESTED] ?: false
        }
}
