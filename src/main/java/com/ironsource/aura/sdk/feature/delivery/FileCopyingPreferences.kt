/*
 * Holds whether copied-file size validation is on and the allowed byte difference.
 */
package com.ironsource.aura.sdk.feature.delivery

data class FileCopyingPreferences(
        val sizeValidationEnabled: Boolean, val maxDifferenceDeltaInBytes: Long)
