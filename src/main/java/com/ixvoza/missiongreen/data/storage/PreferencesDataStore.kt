/*
 * Keeps user settings in a preferences DataStore file named by SETTINGS: consent and tracking
 * switches, the last mission id, the backpack result, a JSON list of seen achievements, a
 * new-achievement flag and the analytics opt state. Every getter reads one key through
 * fetchWithDefault, which takes the current snapshot once. It substitutes a default when the key
 * is missing or the file cannot be read. Setters write through DataStore edit transactions, which
 * suspend until the change is persisted.
 */
package com.ixvoza.missiongreen.data.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.ixvoza.missiongreen.data.network.entities.AchievementNetworkEntity
import com.ixvoza.missiongreen.util.OptState
import com.ixvoza.missiongreen.util.toOptState
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber

private const val SETTINGS = "settings"

class PreferencesDataStore(private val context: Context) {

    /**
     * Lazy delegate that opens the DataStore for the SETTINGS file on first use, through the
     * context it is called on.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = SETTINGS)

    private object PreferencesKeys {
        val BACKPACK_DATA_PROTECTION_ACCEPTED = booleanPreferencesKey("backpack_data_protection_accepted")
        val LAST_MISSION_SEEN = stringPreferencesKey("last_mission_seen")
        val LAST_ACHIEVEMENTS_SEEN = stringPreferencesKey("last_achievements_seen")
        val NEW_ACHIEVEMENT_FLAG = booleanPreferencesKey("new_achievements_flag")
        val BACKPACK_RESULT = doublePreferencesKey("backpack_result")
        val MOVEMENT_TRACKING_ENABLED = booleanPreferencesKey("tracking_movement_enabled")
        val ANALYTICS_FLAG = stringPreferencesKey("analytics_enabled")
    }

    private suspend fun <T: Any> fetchWithDefault(key: Preferences.Key<T>, defaultValue: T): T {
        return fetch(key = key) ?: defaultValue
    }

    /**
     * first() takes a single snapshot of the data flow, so each call returns the value at that
     * moment instead of observing later changes. A key that was never written yields null.
     */
    private suspend fun <T: Any> fetch(key: Preferences.Key<T>): T? {
        return context.dataStore.data
            .catch { exception ->
                // Read errors fall back to empty preferences; anything else is rethrown
                if (exception is IOException) {
                    Timber.e("Error reading key $key preferences. $exception")
                    // An empty snapshot makes preferences[key] null, which fetchWithDefault turns
                    // into the caller's default.
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                preferences[key]
            }.first()
    }

    suspend fun getBackpackDataProtectionEnabled() = fetchWithDefault(PreferencesKeys.BACKPACK_DATA_PROTECTION_ACCEPTED, false)
    suspend fun setBackpackDataProtectionEnabled(enabled: Boolean) {
        val result = context.dataStore.edit {
            it[PreferencesKeys.BACKPACK_DATA_PROTECTION_ACCEPTED] = enabled
        }

        // edit returns the preferences as written, and the key was set in the same edit, so this
        // non-null assertion cannot fail.
        result[PreferencesKeys.BACKPACK_DATA_PROTECTION_ACCEPTED]!!
    }

    /**
     * NaN marks a result that was never stored. Test it with isNaN, because NaN compares unequal
     * to everything, itself included.
     */
    suspend fun getBackpackResult() = fetchWithDefault(PreferencesKeys.BACKPACK_RESULT, Double.NaN)
    suspend fun setBackpackResult(result: Double) {
        val value = context.dataStore.edit {
            it[PreferencesKeys.BACKPACK_RESULT] = result
        }

        value[PreferencesKeys.BACKPACK_RESULT]!!
    }

    suspend fun getLastMissionSeen() = fetchWithDefault(PreferencesKeys.LAST_MISSION_SEEN, "")
    suspend fun setLastMissionSeen(missionId: String) {
        val result = context.dataStore.edit {
            it[PreferencesKeys.LAST_MISSION_SEEN] = missionId
        }

        result[PreferencesKeys.LAST_MISSION_SEEN]!!
    }

    /**
     * Only raises the flag; within this class, setLastAchievements is what lowers it again.
     */
    suspend fun enableNewAchievementFlag() {
        context.dataStore.edit {
            it[PreferencesKeys.NEW_ACHIEVEMENT_FLAG] = true
        }
    }

    suspend fun getNewAchievementFlag() = fetchWithDefault(PreferencesKeys.NEW_ACHIEVEMENT_FLAG, false)

    suspend fun getLastAchievementsSeen(): List<AchievementNetworkEntity> {
        val serialized = fetchWithDefault(PreferencesKeys.LAST_ACHIEVEMENTS_SEEN, "")

        // The empty default skips decoding, so nothing stored gives an empty list. A stored string
        // that does not match the AchievementNetworkEntity list shape makes decodeFromString
        // throw.
        return if (serialized.isNotBlank()) {
            Json.decodeFromString(ListSerializer(AchievementNetworkEntity.serializer()), serialized)
        }
        else {
            listOf()
        }
    }

    suspend fun setLastAchievements(achievementList: List<AchievementNetworkEntity>) {
        // Storing the seen list also clears the new-achievement flag
        context.dataStore.edit {
            it[PreferencesKeys.NEW_ACHIEVEMENT_FLAG] = false
        }

        context.dataStore.edit {
            // Encoded with the same ListSerializer that getLastAchievementsSeen decodes with, so
            // the list round-trips.
            it[PreferencesKeys.LAST_ACHIEVEMENTS_SEEN] = Json.encodeToString(ListSerializer(AchievementNetworkEntity.serializer()), achievementList)
        }
    }

    suspend fun getMovementTrackingEnabled(): Boolean = fetchWithDefault(PreferencesKeys.MOVEMENT_TRACKING_ENABLED, false)
    suspend fun setMovementTrackingEnabled(enabled: Boolean) {
        context.dataStore.edit {
            it[PreferencesKeys.MOVEMENT_TRACKING_ENABLED] = enabled
        }
    }

    /**
     * The opt state is stored as its string value. With nothing stored, OptState.UNKNOWN.value is
     * read and converted back by toOptState.
     */
    suspend fun getAnalyticsTrackingFlag(): OptState = fetchWithDefault(PreferencesKeys.ANALYTICS_FLAG, OptState.UNKNOWN.value).toOptState()
    suspend fun setAnalyticsTrackingFlag(optState: OptState) {
        context.dataStore.edit {
            it[PreferencesKeys.ANALYTICS_FLAG] = optState.value
        }
    }
}
