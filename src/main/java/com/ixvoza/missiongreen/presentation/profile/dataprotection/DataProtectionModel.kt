/*
 * Immutable pair of analytics and tracking switch states for DataProtectionView.
 */
package com.ixvoza.missiongreen.presentation.profile.dataprotection

data class DataProtectionModel(val analyticsEnabled: Boolean, val trackingEnabled: Boolean)
