/*
 * Holds shared log tag constants, currently the attribution tag.
 */
package com.ironsource.aura.sdk.log

interface LogTags {
    companion object {
        // Attribution
        const val ATTRIBUTION = "Attribution"
    }
}
