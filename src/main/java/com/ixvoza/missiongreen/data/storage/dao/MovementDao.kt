package com.ixvoza.missiongreen.data.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ixvoza.missiongreen.data.storage.entities.MovementDistance
import kotlinx.coroutines.flow.Flow
import java.util.Date

@Dao
interface MovementDao {
    /**
     * startedAt is the primary key, so inserting a movement with the same start replaces the stored
     * one; MovementService updates the open segment this way.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovement(movementDistance: MovementDistance)

    /**
     * The comparison is strict, so a movement starting exactly at startedAt is kept. Returns the
     * number of rows deleted.
     */
    @Transaction
    @Query("DELETE FROM movement_distance WHERE startedAt < :startedAt")
    suspend fun deleteMovementsBefore(startedAt: Date): Int

    @Query("DELETE FROM movement_distance")
    suspend fun deleteMovements()

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM movement_distance ORDER BY startedAt DESC LIMIT 1")
    fun getCurrentMovement(): MovementDistance?

    @Query("SELECT * FROM movement_distance  WHERE confidence > :confidence ORDER BY startedAt DESC")
    fun getMovementsReverse(confidence: Int = 45): Flow<List<MovementDistance>>

    @Query("SELECT * FROM movement_distance ORDER BY startedAt DESC")
    fun getMovementsReverse(): Flow<List<MovementDistance>>

    /**
     * Only detectedActivity 1, 2, 7 or 8 (ON_BICYCLE, ON_FOOT, WALKING, RUNNING) qualifies, and both thresholds
     * are strict. With the defaults, a 20 m walk is excluded and so is confidence 45.
     */
    @Query("SELECT * FROM movement_distance WHERE (detectedActivity == 1 OR detectedActivity == 2 OR detectedActivity == 7 OR detectedActivity == 8) AND distanceM > :distanceMin AND confidence > :confidence ORDER BY startedAt DESC")
    fun getWalkingCycling(confidence: Int = 45, distanceMin: Float = 20f): Flow<List<MovementDistance>>

}
