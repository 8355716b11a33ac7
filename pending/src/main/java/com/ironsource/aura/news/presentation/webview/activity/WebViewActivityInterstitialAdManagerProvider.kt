/*
 * Supplies WebViewActivity's InterstitialAdManager. Each invoke looks that class up in the
 * container that koinOf() returns, with no qualifier and no parameters.
 */
package com.ironsource.aura.news.presentation.webview.activity

import android.content.ComponentCallbacks
import ads.InterstitialAdManager
import di.koinOf
import qualifier.BeanQualifier

// Resolves the InterstitialAdManager injected into WebViewActivity.
class WebViewActivityInterstitialAdManagerProvider(
    private val koinComponent: ComponentCallbacks,
    qualifier: BeanQualifier? = null,
    parameters: (() -> Any?)? = null,
) : Function0<Any> {

    override fun invoke() = koinComponent.koinOf().get(
        clazz = InterstitialAdManager::class,
        qualifier = null,
        parameters = null,
    )
}
