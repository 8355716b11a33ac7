/*
 * Supplies WebViewActivity's ConfigChangeHandler. Each invoke looks it up in the container from
 * koinOf(), always with no qualifier and no parameters.
 */
package com.ironsource.aura.news.presentation.webview.activity

import android.content.ComponentCallbacks
import app.result.ConfigChangeHandler
import di.koinOf
import qualifier.BeanQualifier

class WebViewActivityConfigChangeHandler(
    private val koinComponent: ComponentCallbacks,
    qualifier: BeanQualifier? = null,
    parameters: (() -> Any?)? = null,
) : Function0<Any> {

    override fun invoke() = koinComponent.koinOf().get(
        clazz = ConfigChangeHandler::class,
        qualifier = null,
        parameters = null,
    )
}
