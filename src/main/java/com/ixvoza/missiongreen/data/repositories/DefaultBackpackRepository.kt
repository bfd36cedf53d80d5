/*
 * Wraps the backend backpack call so callers get its result as a DataState flow instead of calling
 * the service directly.
 */
package com.ixvoza.missiongreen.data.repositories

import com.ixvoza.missiongreen.data.network.BackendService
import com.ixvoza.missiongreen.data.network.entities.BackpackNetworkEntity
import com.ixvoza.missiongreen.domain.repositories.BackpackRepository
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow

class DefaultBackpackRepository(
    private val backendService: BackendService
) : BackpackRepository {

    override fun getBackpack(): Flow<DataState<BackpackNetworkEntity>> {
        // No mapping is applied; the backpack entity reaches callers exactly as the service
        // returns it.
        return DataState.flowOf {
            backendService.getBackpack()
        }
    }
}
