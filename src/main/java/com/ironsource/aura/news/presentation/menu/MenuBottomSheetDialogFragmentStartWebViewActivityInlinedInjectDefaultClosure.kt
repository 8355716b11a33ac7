/*
 * Wraps a Koin lookup in a function object, so the lookup runs only when invoke is called and uses
 * the Koin instance reachable from the given ComponentCallbacks.
 */
package com.ironsource.aura.news.presentation.menu

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.settings.SettingNavigator

/**
 * Resolves the [SettingNavigator] from Koin with the given parameters, as inject would.
 */
class MenuBottomSheetDialogFragmentStartWebViewActivityInlinedInjectDefaultClosure(
    @JvmField val context: ComponentCallbacks,
    qualifier: Qualifier?,
    @JvmField val parameters: ParametersDefinition?
) : () -> Any? {

    /**
     * Each call does a new get, so whether it returns a shared instance depends on the
     * SettingNavigator definition.
     */
    override fun invoke(): Any? =
        context.getKoin().get<SettingNavigator>(SettingNavigator::class, null, parameters)
}
