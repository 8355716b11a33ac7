/*
 * Reads the device's GAID info and records it as analytics user properties at startup. run only
 * launches the lookup in the injected app scope, so it returns at once and the properties are set
 * later.
 */
package com.ironsource.aura.news.initializables

import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.utils.gaid.GaidInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import events.UserProperty as UserProperties
import app.result.Result
import app.startup.StartupTask

internal class GaidInfoInitializer(
    private val gaidInfoProvider: GaidInfoProvider,
    private val appScope: CoroutineScope
) : StartupTask {

    override fun run() {
        appScope.launch {
            when (val gaidInfo = gaidInfoProvider.get()) {
                is Result.Success -> {
                    Analytics.setUserProperty(UserProperties.Gaid(gaidInfo.item.gaid))
                    Analytics.setUserProperty(UserProperties.LimitAdTracking(gaidInfo.item.isLimitAdTrackingEnabled))
                }
                is Result.Failed -> {
                    // On failure only Gaid is written; this call leaves LimitAdTracking unset.
                    Analytics.setUserProperty(UserProperties.Gaid(""))
                }
            }
        }
    }
}
