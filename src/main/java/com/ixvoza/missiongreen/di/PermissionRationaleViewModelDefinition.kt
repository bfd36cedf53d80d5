/*
 * Builds PermissionRationaleViewModel for Koin; get() resolves its one constructor argument by
 * type, so that type must be registered.
 */
package com.ixvoza.missiongreen.di

import com.ixvoza.missiongreen.presentation.profile.dataprotection.permissionRationale.PermissionRationaleViewModel
import org.koin.core.definition.Definition

internal val PermissionRationaleViewModelDefinition: Definition<PermissionRationaleViewModel> = { PermissionRationaleViewModel(get()) }
