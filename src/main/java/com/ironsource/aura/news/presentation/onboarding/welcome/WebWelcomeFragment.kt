/*
 * Shows an opt-in web view that was built earlier and left in a shared holder, and passes the
 * page's actions on to the base welcome flow. On view creation it takes the holder's instance and
 * clears the holder. It then detaches the view from any old parent and adds it full size to this
 * fragment's root. If no instance is waiting, it logs a warning, sends an analytics event and
 * finishes the activity. The kept view's current URL drives the opt-in variant lookup, so that
 * property must only be read after onViewCreated has stored the view.
 */
package com.ironsource.aura.news.presentation.onboarding.welcome

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.friedpickle.newsroom.R
import events.AnalyticsEvent
import logging.Logger2
import org.koin.android.ext.android.inject
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.dimensionSetOf
import events.AnalyticsEvent2
import ui.WelcomeBinding
import app.fsd2.VariantResolver
import webview.OptInActionsCallback
import db.OptInWebView
import db.OptInWebViewHolder

internal class WebWelcomeFragment :
    BaseWelcomeFragment(R.layout.web_welcome_fragment) {

    private val analytics = Analytics
    private val variantResolver: VariantResolver by inject()
    private lateinit var webView: OptInWebView
    private lateinit var binding: WelcomeBinding

    /**
     * Puts a "webview" label in front of the base dimensions; set union means a matching label
     * from the base is not counted twice.
     */
    override fun getNewsDimensions(): Set<AnalyticsEvent> =
        setOf(AnalyticsEvent.DimensionLabel("webview")) + super.getNewsDimensions()

    /**
     * Looks up the variant from the page's current URL and falls back to fixed text when the URL
     * is null; reading this before the lateinit webView is set throws.
     */
    override val optInVariant: String
        get() = webView.url?.let { variantResolver.getVariantForUrl(it) } ?: "unkown variant"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = WelcomeBinding(view as FrameLayout)
        // This local shadows the property until it is stored below.
        val webView = OptInWebViewHolder.webView

        if (webView == null) {
            Logger2.warn("webview is null, probably process was killed before user opened the screen")
            analytics.sendEvent(AnalyticsEvent2(
                "OptIn fsd WebView null error",
                dimensions = dimensionSetOf(AnalyticsEvent.DimensionDetails("probably process was killed before user opened the screen"))
            ))
            activity?.finish()
            // Returning here leaves the webView property unassigned, so nothing after this point
            // may run without a view.
            return
        }

        this.webView = webView
        // Clearing the holder makes this fragment the sole owner, so no later screen can attach
        // the same instance.
        OptInWebViewHolder.webView = null

        (webView.parent as? ViewGroup)?.removeView(webView)
        // A view can have only one parent, so it is removed from any earlier parent first;
        // otherwise addView would throw.
        binding.root.addView(webView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        // webview opt in actions listener
        webView.setOptInActionsCallback(object : OptInActionsCallback {
            override fun onCloseClicked() {
                activity?.finish()
            }

            override fun onOptIn() {
                finishOnboarding()
            }

            override fun onTermsAndConditionsClicked() {
                openTermsAndConditions()
            }

            override fun onPrivacyPolicyClicked() {
                openPrivacyPolicy()
            }

            override fun onOptInClosed() {
                activity?.finish()
            }

            override fun onOptInShown() {
                activity?.finish()
            }
        })
    }
}
