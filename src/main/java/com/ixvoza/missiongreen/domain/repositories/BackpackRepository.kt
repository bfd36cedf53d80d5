/*
 * Declares a source that streams the backpack network entity wrapped in DataState.
 */
package com.ixvoza.missiongreen.domain.repositories

import com.ixvoza.missiongreen.data.network.entities.BackpackNetworkEntity
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow

interface BackpackRepository {
    fun getBackpack(): Flow<DataState<BackpackNetworkEntity>>
}
