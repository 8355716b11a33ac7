/*
 * Shows a page in a WebView and records each do-not-sell choice that the page reports. Once the
 * view exists, the fragment hands itself as the DnsStateListener to a bridge object that page
 * scripts can reach. Each reported DnsState is then logged and sent as an analytics toggle event
 * tagged with the screen's experience. Finally it is stored in two places, the DNS manager and the
 * restricted-data store, both using the same boolean.
 */
package com.ironsource.aura.news.dns.view

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.dns.data.DnsState
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.webview.WebViewFragment
import app.dns.DnsSettings as DnsManager
import app.dns.bridge.DnsStateBridge as DnsJsCallback
import app.dns.bridge.DnsStateListener
import logging.Logger
import org.koin.android.ext.android.inject
import ads.AdsInitializer as PrivacyManager
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension

open class DNSWebViewFragment : WebViewFragment(), DnsStateListener {
    private val privacyManager: PrivacyManager by inject()
    private val dnsManager: DnsManager by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Add WebView listener
        val webView = requireView().findViewById<WebView>(R.id.webview)
        // Page scripts can call this bridge as the global object androidCallback, and the bridge
        // holds this fragment as its listener.
        webView.addJavascriptInterface(DnsJsCallback(this), "androidCallback")
        with(webView) {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Replaces the base client; nothing to do once a page has loaded
                }
            }
        }
    }

    override fun onStateChanged(state: DnsState) {
        Logger.log("DNS state change: $state")
        // If the ARG_EXPERIENCE argument is missing, the cast below throws before anything is
        // stored, so the fragment must be created through the "DNS_FRAGMENT" factory or given that
        // argument some other way.
        trackEvent(
                AnalyticsEvent(
                    "settings - do not sell my personal information - toggle",
                    true,
                    true,
                    null,
                    dimensionSetOf(
                        Dimension.DimensionToggle(if (state == DnsState.DO_NOT_SELL) "toggle on" else "toggle off"),
                        Dimension.DimensionExperience((arguments?.getSerializable("ARG_EXPERIENCE") as SourceExperience).experience)
                    )
                )
            )
        // Both stores get the same value: DO_NOT_SELL gives true here and "toggle on" above, and
        // SELL gives false and "toggle off". Tracking runs first, so if it throws, neither setting
        // is changed.
        dnsManager.setDnsActivated(state.toBoolean())
        privacyManager.getRestrictedDataStore().setRestrictedDataProcessing(state.toBoolean())
    }
}
