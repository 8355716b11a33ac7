/*
 * Supplies WebViewActivity's ConfigProvider. Each invoke looks it up in the container from
 * koinOf(), always with no qualifier and no parameters.
 */
package com.ironsource.aura.news.presentation.webview.activity

import android.content.ComponentCallbacks
import aura.config.ConfigProvider
import di.koinOf
import qualifier.BeanQualifier

class WebViewActivityConfigProvider(
    private val koinComponent: ComponentCallbacks,
    qualifier: BeanQualifier? = null,
    parameters: (() -> Any?)? = null,
) : Function0<Any> {

    override fun invoke() = koinComponent.koinOf().get(
        clazz = ConfigProvider::class,
        qualifier = null,
        parameters = null,
    )
}
