package com.ironsource.aura.sdk.feature.remote.reporter

import android.util.SparseArray
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager

/**
 * A front-end dedicated to the reporting of the remote client delivery new feature
 */
internal class RemoteClientDeliveryReporter(private val reporter: AnalyticsReportManager) {
    fun onDeliveryMethodInit() {
        reporter.reportDevEvent(
            "delivery method init",
            null,
            null
        )
    }

    fun onDeliveryFailed(reason: String, errorMessage: String?) {
        val extras = SparseArray<String>()

        // 14 is the key of the error message extra
        errorMessage?.let { extras.put(14, it) }

        reporter.reportEventRemoteClientDelivery(
            "delivery start failed",
            reason,
            extras
        )
    }

    fun onDeliveryAborted(reason: String, errorMessage: String?) {
        val extras = SparseArray<String>()

        // 14 is the key of the error message extra
        errorMessage?.let { extras.put(14, it) }

        reporter.reportEventRemoteClientDelivery(
            "delivery start aborted",
            reason,
            extras
        )
    }
}
