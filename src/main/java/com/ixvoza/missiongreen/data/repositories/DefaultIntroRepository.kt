/*
 * Stores one boolean flag in a Preferences DataStore named by INTRO and reads it back as whether
 * the intro should be shown. Writes go straight through updateShouldShowIntroFlag, while
 * shouldShowIntro reads the current value from showIntroFlow. If the stored value cannot be read,
 * or was never written, the flag counts as true.
 */
package com.ixvoza.missiongreen.data.repositories

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import com.ixvoza.missiongreen.domain.repositories.IntroRepository
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

private const val INTRO = "intro"

class DefaultIntroRepository(private val context: Context) : IntroRepository {

    override suspend fun shouldShowIntro(): Boolean {
        // first() takes the value stored now and stops collecting, so the caller gets a single
        // answer rather than updates.
        return showIntroFlow.first()
    }

    override suspend fun updateShouldShowIntroFlag(shouldShowIntro: Boolean) {
        // The same key holds whatever Boolean is passed here, and shouldShowIntro returns it
        // unchanged.
        context.dataStore.edit { prefs ->
            prefs[PreferencesKeys.INTRO_COMPLETED] = shouldShowIntro
        }
    }

    private object PreferencesKeys {
        val INTRO_COMPLETED = booleanPreferencesKey("intro_completed")
    }

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = INTRO)

    private val showIntroFlow: Flow<Boolean> = context.dataStore.data
        .catch {
            if (it is IOException) {
                Timber.e("Error reading preferences. $it")
                // With empty preferences the key is absent, so the map below falls back to true
                // and the intro is shown.
                emit(emptyPreferences())
            } else {
                // Errors other than IOException still reach the caller of shouldShowIntro.
                throw it
            }
        }
        .map { it[PreferencesKeys.INTRO_COMPLETED] ?: true }
}
