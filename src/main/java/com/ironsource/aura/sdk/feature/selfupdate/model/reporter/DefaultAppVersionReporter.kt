/*
 * Sends each user version change as a user analytics event named 'version change' with the given
 * label.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.reporter

import com.ironsource.aura.sdk.analytics.AnalyticsReportManager

class DefaultAppVersionReporter (
    private val analyticsReportManager: AnalyticsReportManager,
) : AppVersionReporter {

    override fun reportOnUserVersionChanged(label: String) {
        analyticsReportManager.reportEventUser("version change", label)
    }
}
