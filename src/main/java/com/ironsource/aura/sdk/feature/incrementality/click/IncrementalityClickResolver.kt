package com.ironsource.aura.sdk.feature.incrementality.click

import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.delivery.attribution.OnAttributionResolvedListener
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType
import com.ironsource.aura.sdk.feature.delivery.attribution.model.OfferInfo
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionModel
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.webview.WebViewAttributionStrategy
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.webview.WebViewAttributionStrategyReporter
import com.ironsource.aura.sdk.feature.incrementality.model.ControlEventModel
import com.ironsource.aura.sdk.log.ALog
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * This class is responsible for resolving clicks for incrementality-control apps.
 */
internal class IncrementalityClickResolver(
    private val sdkContext: SdkContext
) {
    /**
     * Lock for blocking the thread calling the click resolving api.
     * During the active resolving actions the thread is being blocked, and is being notified
     * once all resolve actions are done.
     */
    private val lock = Object()

    fun resolvePendingClicks(eventModels: List<ControlEventModel>) {
        ALog.INSTANCE.d(eventModels.map { it.controlAppData.packageName }.toTypedArray().contentToString())

        val pendingResolves = AtomicInteger(eventModels.size)
        eventModels.forEach { eventModel ->
            resolveClick(eventModel) {
                if (pendingResolves.decrementAndGet() == 0) {
                    notifyResolved()
                }
            }
        }

        synchronized(lock) {
            if (pendingResolves.get() > 0) {
                waitForResolution(72000L)
            }
        }
    }

    @Suppress("MagicNumber")
    private fun resolveClick(model: ControlEventModel, callback: () -> Unit) = with(model) {
        val appData = controlAppData

        val offerInfo = with(appData) {
            OfferInfo(
                packageName,
                clickUrl,
                installType,
                catalog,
                preselect,
                reportProperties(),
                AttributionStrategyType.WebView
            )
        }
        val reporter = WebViewAttributionStrategyReporter(offerInfo, sdkContext.reportManager, customDimensions)

        val strategy = WebViewAttributionStrategy(sdkContext.context, offerInfo, reporter).apply {
            // Custom timeout and attempt limit for all resolvers
            resolvingTimeout = 72000L
            maxResolveAttempts = 10
        }

        val isResolvingTimedOut = AtomicBoolean(false)
        strategy.resolve(object : OnAttributionResolvedListener {
            override fun onResolved(model: AttributionModel, attempt: Int) {
                if (isResolvingTimedOut.get()) {
                    ALog.INSTANCE.w("Click resolving already timed out - ignoring result for: ${appData.packageName}")
                } else {
                    ALog.INSTANCE.d("resolve attempt: $attempt successful for ${appData.packageName}")
                    onDone()
                }
            }

            override fun onResolveAttemptFailed(model: AttributionModel, errorMessage: String?, attempt: Int) {
                ALog.INSTANCE.w(errorMessage)
            }

            override fun onFailed(model: AttributionModel?, errorMessage: String?, attempts: Int) {
                if (isResolvingTimedOut.get()) {
                    ALog.INSTANCE.w("Click resolving already timed out - ignoring result for: ${appData.packageName}")
                } else {
                    ALog.INSTANCE.e(errorMessage)
                    onDone()
                }
            }

            fun onDone() {
                isResolvingTimedOut.set(true)
                callback()
            }
        })
    }

    /**
     * This function blocks the thread until an object will notify its on the lock.
     * This function blocks the thread for the given timeout only.
     * During this time the thread blocks and waits for a notification from all active click resolving actions that
     * the resolving has finished (after failure \ success ).
     */
    private fun waitForResolution(timeout: Long) {
        ALog.INSTANCE.d("called; $timeout")
        synchronized(lock) {
            try {
                lock.wait(timeout)
            } catch (e: Exception) {
                ALog.INSTANCE.logException(e)
            }
        }
    }

    /**
     * After all click resolving actions have finished - call this function to release the object
     * (the thread that called waitForResolution) from its 'wait()' state.
     */
    private fun notifyResolved() {
        ALog.INSTANCE.d("called")
        synchronized(lock) {
            lock.notify()
        }
    }
}
