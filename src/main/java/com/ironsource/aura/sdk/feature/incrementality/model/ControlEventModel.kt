/*
 * Holds control app data plus integer-keyed custom dimensions, empty by default.
 */
package com.ironsource.aura.sdk.feature.incrementality.model

import android.util.SparseArray

data class ControlEventModel(
    val controlAppData: ControlAppData,
    val customDimensions: SparseArray<String> = SparseArray()
)
