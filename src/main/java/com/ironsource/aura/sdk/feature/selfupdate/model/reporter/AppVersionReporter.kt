/*
 * Contract for reporting a user version change, described by a label.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.reporter

interface AppVersionReporter {
    fun reportOnUserVersionChanged(label: String)
}
