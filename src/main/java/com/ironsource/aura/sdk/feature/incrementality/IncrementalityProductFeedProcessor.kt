/*
 * Runs on each product feed while incrementality is on and cleans up the control apps of every app
 * feed. Control apps are first checked for the name, preselect, token and version fields, then
 * passed through the request's offers filter if it has one. Apps that fail either step are removed
 * from the feed's list and reported as a dropped-app conversion event with that step's reason. The
 * remaining control apps and the test apps that carry an incrementality campaign are then tagged
 * with their role, and debug builds log both package lists.
 */
package com.ironsource.aura.sdk.feature.incrementality

import android.util.SparseArray
import com.ironsource.aura.sdk.api.Aura
import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.offers.InvalidOfferException
import com.ironsource.aura.sdk.feature.offers.OfferRequest
import com.ironsource.aura.sdk.feature.offers.ProductFeedProcessor
import com.ironsource.aura.sdk.feature.offers.model.AppData
import com.ironsource.aura.sdk.feature.offers.model.FilteredAppData
import com.ironsource.aura.sdk.feature.offers.model.OfferField
import com.ironsource.aura.sdk.feature.offers.model.ProductFeedData
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.Utils

internal class IncrementalityProductFeedProcessor(sdkContext: SdkContext) : ProductFeedProcessor {

    private val sanityValidator = AppData.AppDataSanityValidator(
            hashSetOf(OfferField.NAME, OfferField.PRESELECT,
                    OfferField.TOKEN, OfferField.VERSION)
    )

    private val reportManager = sdkContext.reportManager


    override fun process(productFeedData: ProductFeedData, offerRequest: OfferRequest) {
        ALog.INSTANCE.d("processing product feed")
        productFeedData.feeds.forEach {
            // filter control apps
            val droppedApps = mutableListOf<AppData>()

            // sanity validation
            ALog.INSTANCE.d("AppFeedData ${it.name}: Applying sanity validation to control apps")
            it.controlApps?.apply {
                // Inside this lambda, it is the control app, not the feed. filterTo only collects
                // apps whose validation throws and leaves the list untouched, so the removeAll
                // after it is what drops them.
                filterTo(droppedApps) {
                    try {
                        sanityValidator.validate(productFeedData, it)
                        false
                    } catch (ex: InvalidOfferException) {
                        val packageName = it.name ?: "unknown"
                        ALog.INSTANCE.e("invalid offer: $packageName: ${ex.message}")
                        ALog.INSTANCE.logException(ex)
                        true
                    }
                }
                removeAll(droppedApps)
            }

            if (droppedApps.isNotEmpty()) {
                ALog.INSTANCE.d("${droppedApps.size} apps did not pass validation: " +
                        droppedApps.toString())
                reportDroppedApps(droppedApps.map { FilteredAppData(it) },
                        offerRequest, AppData.AppDataSanityValidator.VALIDATION_FAIL_REASON)
            }

            // offers filter
            val offersFilter = offerRequest.offersFilter
            // offersFilter is not null if offerRequest has filters
            if (offersFilter != null) {
                // The list is reused, so it is cleared to keep apps already reported for
                // validation from being reported again under the filter reason.
                droppedApps.clear()
                ALog.INSTANCE.d("AppFeedData ${it.name}: " +
                        "Applying offers filter to control apps; reason: ${offersFilter.reason}")
                it.controlApps?.apply {
                    filterTo(droppedApps) {
                        // Validation runs first, so the filter only sees apps that passed it, and
                        // any app that accept rejects is dropped.
                        !offersFilter.accept(it)
                    }
                    removeAll(droppedApps)
                }

                if (droppedApps.isNotEmpty()) {
                    ALog.INSTANCE.d("${droppedApps.size} apps did not pass offer filter: " +
                            droppedApps.toString())
                    reportDroppedApps(droppedApps.map { FilteredAppData(it) },
                            offerRequest, offersFilter.reason)
                }
            }

            // add HIT_INC_ROLE app report property for both control and test
            ALog.INSTANCE.d("AppFeedData ${it.name}: Marking control apps with report property")
            // Tagging happens after both removals, so only control apps still in the feed are
            // marked. Test apps are the feed's ordinary apps that have an incrementality campaign.
            it.controlApps.forEach { it.addReportProperty("HIT_INC_ROLE", "control") }
            ALog.INSTANCE.d("AppFeedData ${it.name}: Marking test apps with report property")
            val testApps = it.apps.filter { it.hasIncrementalityCampaign() }
            testApps.forEach { it.addReportProperty("HIT_INC_ROLE", "test") }
        }

        if (Aura.DEBUG) {

            // These lists are gathered across all feeds after processing, so the log shows the
            // final lists.
            val testApps = productFeedData.feeds.flatMap { it.apps }.filter { it.hasIncrementalityCampaign() }
            val controlApps = productFeedData.feeds.flatMap { it.controlApps }

            val testPacks = testApps.map { it.packageName }.toTypedArray()
            val controlPacks = controlApps.map { it.packageName }.toTypedArray()

            ALog.INSTANCE.d("product feed '${offerRequest.uid}' incrementality status: Test apps ${testPacks.contentToString()} | Control apps ${controlPacks.contentToString()}")
        }
    }

    private fun reportDroppedApps(droppedApps: List<FilteredAppData>,
                                  offerRequest: OfferRequest,
                                  reason: String) {
        if (droppedApps.isNotEmpty()) {
            // Key 47 joins the dropped apps with "|", so two apps A and B give "A|B" in their
            // FilteredAppData string form, and key 63 holds "control". The request's custom
            // dimensions are merged in before sending.
            val props = SparseArray<String>().apply {
                put(15, reason)
                put(47, droppedApps.joinToString("|"))
                put(63, "control")
            }
            reportManager.reportEventConversion("app dropped from feed",
                    null, "apk", Utils.mergeArrays(props, offerRequest.customDimensions), null)
        }
    }
}
