package com.ixvoza.missiongreen.data.repositories

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.domain.repositories.TutorialRepository
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Also the DataStore file name; renaming it starts from an empty store, so the tutorial would show
 * again.
 */
private const val TUTORIAL = "tutorial"

class DefaultTutorialRepository(
    private val context: Context
) : TutorialRepository {

    /**
     * Delegated on a class member, so every repository instance gets its own delegate; two
     * instances would open the same file twice, which DataStore rejects at runtime.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = TUTORIAL
    )

    override fun getItems(): List<TutorialDataItem> = listOf(
        TutorialDataItem(
            title = R.string.bottom_navigation_mission,
            description = R.string.tips_mission_text,
            icon = R.drawable.ic_navigation_mission
        ),
        TutorialDataItem(
            title = R.string.bottom_navigation_tasks,
            description = R.string.tips_tasks_text,
            icon = R.drawable.ic_navigation_tasks
        ),
        TutorialDataItem(
            title = R.string.bottom_navigation_impact,
            description = R.string.tips_impact_text,
            icon = R.drawable.ic_navigation_impact
        ),
        TutorialDataItem(
            title = R.string.bottom_navigation_backpack,
            description = R.string.tips_backpack_text,
            icon = R.drawable.ic_navigation_backpack
        )
    )

    // Read the current tutorial flag once
    override suspend fun shouldShowTutorial(): Boolean = showTutorialFlow.first()

    // Store the tutorial flag in the data store
    override suspend fun updateShouldShowTutorialFlag(shouldShowTutorial: Boolean) {
        // The key says completed but holds whether to show the tutorial; readers treat true as
        // show.
        context.dataStore.edit {
            it[PreferencesKeys.TUTORIAL_COMPLETED] = shouldShowTutorial
        }
    }

    // Use a flow to observe changes in the preferences
    private val showTutorialFlow: Flow<Boolean> = context.dataStore.data
        .catch { exception ->
            // Handle IO exceptions that might occur while reading from the DataStore
            if (exception is IOException) {
                Timber.e("Error reading preferences. $exception")
                // A failed read falls back to empty preferences, so the flag reads as its default
                // rather than failing the caller.
                emit(emptyPreferences())
            } else {
                // Re-throw any other exceptions
                throw exception
            }
        }
        .map { preferences ->
            // Get the value of TUTORIAL_COMPLETED preference, default to true if not found
            // A missing key yields true, so a fresh install shows the tutorial until false is
            // written.
            preferences[PreferencesKeys.TUTORIAL_COMPLETED] ?: true
        }

    /**
     * Changing the key string orphans the stored value and resets the flag to its default.
     */
    private object PreferencesKeys {
        val TUTORIAL_COMPLETED = booleanPreferencesKey("tutorial_completed")
    }
}
