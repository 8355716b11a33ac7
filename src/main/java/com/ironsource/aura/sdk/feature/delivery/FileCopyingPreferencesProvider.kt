/*
 * Reads and writes file copying preferences in a Datastore, storing each field under its own key.
 * Every get builds a fresh value from the stored keys.
 */
package com.ironsource.aura.sdk.feature.delivery

import android.content.Context
import com.ironsource.aura.sdk.utils.Datastore

class FileCopyingPreferencesProvider(context: Context) {

    private val datastore: Datastore =
            Datastore(context, "com.ironsource.aura.FileCopyPreferencesProvider")

    var fileCopyPreferences: FileCopyingPreferences
        get() {
            // With nothing stored yet, validation defaults to off and the allowed delta to 0
            // bytes.
            val sizeValidationEnabled: Boolean =
                    datastore.getBoolean(FILE_SIZE_VALIDATION_ENABLED, false)
            val maxDifferenceDelta: Long =
                    datastore.getLong(MAX_DIFFERENCE_DELTA_IN_BYTES, 0L)
            return FileCopyingPreferences(sizeValidationEnabled, maxDifferenceDelta)
        }

        set(fileCopyingPreferences) {
            // The two fields are written by separate calls, not as one unit.
            datastore.putBoolean(FILE_SIZE_VALIDATION_ENABLED,
                    fileCopyingPreferences.sizeValidationEnabled)
            datastore.putLong(MAX_DIFFERENCE_DELTA_IN_BYTES,
                    fileCopyingPreferences.maxDifferenceDeltaInBytes)
        }

    companion object {
        const val FILE_SIZE_VALIDATION_ENABLED = "FILE_SIZE_VALIDATION_ENABLED"
        const val MAX_DIFFERENCE_DELTA_IN_BYTES = "MAX_DIFFERENCE_DELTA_IN_BYTES"
    }
}
