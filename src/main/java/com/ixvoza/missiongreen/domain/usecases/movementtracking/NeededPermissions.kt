/*
 * Joins the permission lists that both movement intent services declare into one list for the
 * precondition checks.
 */
package com.ixvoza.missiongreen.domain.usecases.movementtracking

import com.ixvoza.missiongreen.data.movement.DetectedActivitiesIntentService
import com.ixvoza.missiongreen.data.movement.LocationUpdateIntentService

internal val NEEDED_PERMISSIONS: List<String> =
    DetectedActivitiesIntentService.PRECONDITION_PERMISSIONS + LocationUpdateIntentService.PRECONDITION_PERMISSIONS
