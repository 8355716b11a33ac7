/*
 * Supplies WebViewActivityViewModel by passing the component, the view model class, and the state
 * and parameter providers to f_2.s each time invoke runs.
 */
package com.ironsource.aura.news.presentation.webview.activity

import android.content.ComponentCallbacks
import com.google.gson.internal.f_2
import qualifier.BeanQualifier

class WebViewActivityViewModelResolver(
    private val koinComponent: ComponentCallbacks,
    qualifier: BeanQualifier?,
    private val stateProvider: () -> Any?,
    private val parametersProvider: () -> Any?,
) : Function0<Any> {

    override fun invoke() = f_2.s(
        koinComponent,
        null,
        WebViewActivityViewModel::class,
        stateProvider,
        parametersProvider,
    )
}
