/*
 * Collects the tracking preconditions that are not met: location services, user login and runtime
 * permissions. Each check yields either a precondition or null, and setOfNotNull drops the nulls,
 * so an empty set means nothing blocks tracking.
 */
package com.ixvoza.missiongreen.domain.usecases.movementtracking

import com.ixvoza.missiongreen.data.authorization.AuthorizationState
import com.ixvoza.missiongreen.domain.usecases.UseCase
import com.ixvoza.missiongreen.domain.usecases.profile.GetUserAuthorizationUseCase

class GetMissingPreconditionsUseCase(
    private val getUserAuthorizationUseCase: GetUserAuthorizationUseCase,
    private val areLocationServicesEnabledUseCase: AreLocationServicesEnabledUseCase,
    private val permissionGrantedUseCase: PermissionGrantedUseCase
) : UseCase<Set<TrackingPrecondition>, Unit> {

    /**
     * All three checks run on every call. Denied permissions are grouped into one Permissions
     * entry that holds only the denied names, so with two of three granted it carries one name.
     */
    override suspend fun invoke(params: Unit): Set<TrackingPrecondition> =
        setOfNotNull(
            TrackingPrecondition.LocationServices.takeIf { !areLocationServicesEnabledUseCase(Unit) },
            TrackingPrecondition.UserLoggedIn.takeIf { !isUserLoggedIn() },
            getMissingPermissions().takeIf { it.isNotEmpty() }?.let { TrackingPrecondition.Permissions(it.toSet()) }
        )

    private suspend fun isUserLoggedIn() =
        getUserAuthorizationUseCase(Unit) is AuthorizationState.LoggedIn

    /**
     * The permission use case answers with entries pairing each key with a granted flag, and only
     * the keys flagged false are kept.
     */
    private suspend fun getMissingPermissions() =
        permissionGrantedUseCase(PermissionGrantedUseCase.Params(NEEDED_PERMISSIONS))
            .filter { (_, granted) -> !granted }
            .keys
            .toList()
}
