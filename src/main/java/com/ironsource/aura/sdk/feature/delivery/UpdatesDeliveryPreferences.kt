package com.ironsource.aura.sdk.feature.delivery

/**
 * Preferences for delivering app updates
 */

data class UpdatesDeliveryPreferences(
        val notificationsEnabled: Boolean,
        val allowedOverMobileData: Boolean,
        val allowedOverRoaming: Boolean,
        val usePrimaryKey: Boolean)
