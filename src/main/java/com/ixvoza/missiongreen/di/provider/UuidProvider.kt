/*
 * Returns a per-install identifier by reading a UUID string from private shared preferences and,
 * when none is stored yet, generating a random one and saving it.
 */
package com.ixvoza.missiongreen.di.provider

import android.content.Context
import android.content.SharedPreferences
import org.koin.java.KoinJavaComponent
import java.util.UUID

class UuidProvider(
    private val context: Context = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get(),
) {
    fun provideUuid(): String {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(
                KEY_VALUE_STORAGE_FILE_NAME,
                Context.MODE_PRIVATE,
            )

        var uuid: String? = sharedPreferences.getString(KEY_UUID, null)

        if (uuid == null) {
            uuid = UUID.randomUUID().toString()

            sharedPreferences.edit().also {
                it.putString(KEY_UUID, uuid)
                // apply() writes to disk in the background but updates the in-memory preferences
                // at once, so later calls read back the same UUID.
                it.apply()
            }
        }

        return uuid
    }
}
