package com.ironsource.aura.news.presentation.menu

import app.menu.MenuItem
import org.koin.core.parameter.parametersOf

internal class MenuBottomSheetDialogFragmentStartWebViewActivityWebViewActivityStarterClosure2(
    @JvmField val starter: MenuItem.TextMenuItem
) : () -> Any? {
    override fun invoke(): Any? {
        return parametersOf(starter.key)
    }
}
