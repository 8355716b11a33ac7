package com.ironsource.aura.sdk.feature.selfupdate.model.reporter

/**
 * Calls the same function on all the reporter objects in the list.
 *
 * @param reporters list of used reporters
 */
class CompositeAppVersionReporter (val reporters: MutableList<AppVersionReporter>) :
    AppVersionReporter {
    override fun reportOnUserVersionChanged(label: String) {
        reporters.forEach { it.reportOnUserVersionChanged(label) }
    }
}
