/*
 * Persists the four update-delivery switches as booleans in a Datastore and exposes them together
 * as one UpdatesDeliveryPreferences value, read fresh from storage on each access.
 */
package com.ironsource.aura.sdk.feature.delivery.model

import android.content.Context
import com.ironsource.aura.sdk.feature.delivery.UpdatesDeliveryPreferences
import com.ironsource.aura.sdk.utils.Datastore

class UpdatesDeliveryPreferencesProvider(context: Context) {

    companion object {

        const val ALLOWED_OVER_MOBILE_DATA_PREF_KEY = "allowedOverMobileData"
        const val ALLOWED_OVER_ROAMING_PREF_KEY = "allowedOverRoaming"
        const val NOTIFICATIONS_ENABLED_PREF_KEY = "notificationsEnabled"
        const val USE_PRIMARY_KEY_PREF_KEY = "usePrimaryKey"

    }

    private val datastore = Datastore(context, "com.ironsource.aura.UpdatesDeliveryPreferencesProvider")

    var updatesDeliveryPreferences: UpdatesDeliveryPreferences
        get() {
            // Keys that were never written fall back to notifications on, mobile data off, roaming
            // off and primary key on.
            val notificationsEnabled = datastore.getBoolean(NOTIFICATIONS_ENABLED_PREF_KEY, true)
            val allowedOverMobileData = datastore.getBoolean(ALLOWED_OVER_MOBILE_DATA_PREF_KEY, false)
            val allowedOverRoaming = datastore.getBoolean(ALLOWED_OVER_ROAMING_PREF_KEY, false)
            val usePrimaryKey = datastore.getBoolean(USE_PRIMARY_KEY_PREF_KEY, true)
            return UpdatesDeliveryPreferences(notificationsEnabled, allowedOverMobileData, allowedOverRoaming, usePrimaryKey)
        }
        set(value) {
            // All four keys are written on every assignment, so to change one switch, read the
            // current value, build a value with that change and assign it back.
            datastore.putBoolean(ALLOWED_OVER_MOBILE_DATA_PREF_KEY, value.allowedOverMobileData)
            datastore.putBoolean(ALLOWED_OVER_ROAMING_PREF_KEY, value.allowedOverRoaming)
            datastore.putBoolean(NOTIFICATIONS_ENABLED_PREF_KEY, value.notificationsEnabled)
            datastore.putBoolean(USE_PRIMARY_KEY_PREF_KEY, value.usePrimaryKey)
        }


}
