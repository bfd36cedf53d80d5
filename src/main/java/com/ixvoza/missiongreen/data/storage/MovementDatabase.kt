/*
 * Room database holding movement distance rows and mission cache rows, with Date columns stored
 * through Converters. getDatabase hands out one shared instance, built lazily under a lock.
 */
package com.ixvoza.missiongreen.data.storage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixvoza.missiongreen.data.storage.dao.MovementDao
import com.ixvoza.missiongreen.data.storage.entities.MissionCacheEntity
import com.ixvoza.missiongreen.data.storage.entities.MovementDistance
import kotlinx.coroutines.CoroutineScope

@Database(
    entities = [MovementDistance::class, MissionCacheEntity::class],
    version = 1
)
@TypeConverters(Converters::class)
abstract class MovementDatabase : RoomDatabase() {
    abstract fun movementDao(): MovementDao

    companion object {
        @Volatile
        private var INSTANCE: MovementDatabase? = null

        fun getDatabase(
            context: Context,
            scope: CoroutineScope
        ): MovementDatabase = INSTANCE ?: synchronized(this) {
            // Rechecking INSTANCE inside the lock stops two threads that both read null from
            // building two databases. Using applicationContext avoids holding on to an Activity.
            // When the version changes without a migration, fallbackToDestructiveMigration
            // recreates the tables and drops their data.
            INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                MovementDatabase::class.java,
                "movement_database"
            )
                .fallbackToDestructiveMigration()
                .build()
                .also { INSTANCE = it }
        }
    }

}
