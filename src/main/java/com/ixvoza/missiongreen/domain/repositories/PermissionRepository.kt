/*
 * Records, through suspend calls, whether permission has already been requested.
 */
package com.ixvoza.missiongreen.domain.repositories

interface PermissionRepository {
    suspend fun permissionRequested(): Boolean

    suspend fun updatePermissionRequested(requested: Boolean)
}
