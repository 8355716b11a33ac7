/*
 * Registers the Koin definitions for the bottom menu. The view model takes a MenuType and passes
 * it to the MenuDelegate factory, which builds a new article-based or FSD-based items provider
 * each time it is resolved.
 */
package com.ironsource.aura.news.presentation.menu.di

import android.content.Context
import aura.config.ConfigProvider
import delegates.ArticleMenuDelegate
import delegates.FsdMenuDelegate
import app.menu.BottomMenuViewModel as MenuViewModel
import menuprovider.MenuItemsProvider as MenuDelegate
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val menuViewModule = module {
    viewModel { (menuType: MenuType) ->
        MenuViewModel(get<MenuDelegate> { parametersOf(menuType) })
    }
    factory<MenuDelegate> { (menuType: MenuType) ->
        when (menuType) {
            is MenuType.Article -> ArticleMenuDelegate(get<Context>(), menuType.source)
            is MenuType.FSD -> FsdMenuDelegate(get<Context>(), get<ConfigProvider>())
        }
    }
}
