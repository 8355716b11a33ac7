/*
 * Supplies Koin parameters lazily: each invoke builds a new holder that contains only the captured
 * text item's key.
 */
package com.ironsource.aura.news.presentation.menu

import app.menu.MenuItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class MenuBottomSheetDialogFragmentStartWebViewActivityWebViewActivityStarterClosure2(
    @JvmField val starter: MenuItem.TextMenuItem
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(starter.key)
    }
}
