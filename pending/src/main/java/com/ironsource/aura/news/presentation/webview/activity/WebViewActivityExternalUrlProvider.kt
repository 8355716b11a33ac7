/*
 * Supplies WebViewActivity's ExternalUrlProvider, looked up again in the koinOf() container each
 * time invoke runs.
 */
package com.ironsource.aura.news.presentation.webview.activity

import android.content.ComponentCallbacks
import app.externalurl.ExternalUrlProvider
import di.koinOf
import qualifier.BeanQualifier

// Resolves the ExternalUrlProvider injected into WebViewActivity, using the given qualifier.
class WebViewActivityExternalUrlProvider(
    private val koinComponent: ComponentCallbacks,
    private val qualifier: BeanQualifier? = null,
    parameters: (() -> Any?)? = null,
) : Function0<Any> {

    /**
     * The constructor's qualifier is forwarded here, so a named binding can be chosen; null
     * selects the default binding.
     */
    override fun invoke() = koinComponent.koinOf().get(
        clazz = ExternalUrlProvider::class,
        qualifier = qualifier,
        parameters = null,
    )
}
