/*
 * Registers a Koin ViewModel factory for TabsViewModel. The factory takes ScreenType as a runtime
 * parameter and resolves ConfigProvider and the TopicsArticlesSource bound under the
 * "general_repository" qualifier.
 */
package com.ironsource.aura.news.presentation.articles_tabs.di

import app.articles.TopicsArticlesSource
import aura.config.ConfigProvider
import com.ironsource.aura.news.presentation.articles_tabs.TabsViewModel
import com.ironsource.aura.news.presentation.main.ScreenType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val tabsViewModule = module {

    viewModel { (screenType: ScreenType) ->

        val configProvider: ConfigProvider = get()

        val articlesRepository: TopicsArticlesSource = get(named("general_repository"))

        TabsViewModel(configProvider, screenType, articlesRepository)
    }
}
