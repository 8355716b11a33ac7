/*
 * Supplies WebViewActivity's IntentHandler. Each invoke looks it up in the container from
 * koinOf(), with no qualifier or parameters.
 */
package com.ironsource.aura.news.presentation.webview.activity

import android.content.ComponentCallbacks
import app.webview.IntentHandler
import di.koinOf
import qualifier.BeanQualifier

class WebViewActivityIntentHandler(
    private val koinComponent: ComponentCallbacks,
    qualifier: BeanQualifier? = null,
    parameters: (() -> Any?)? = null,
) : Function0<Any> {

    override fun invoke() = koinComponent.koinOf().get(
        clazz = IntentHandler::class,
        qualifier = null,
        parameters = null,
    )
}
