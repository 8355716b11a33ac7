package com.ironsource.aura.news.widget.di

import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import com.ironsource.aura.news.widget.HomeScreenWidgetProvider
import com.ironsource.aura.news.widget.HomeScreenWidgetUpdater
import com.ironsource.aura.news.widget.WidgetInitializer
import com.ironsource.aura.news.widget.WidgetProviderResizable
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import widget.cache.ArticleCache
import widget.cache.ArticlesShownManager
import widget.cache.PrefArticleCache
import widgetdata.WidgetUpdater
import widget.HomeScreenWidgetRenderer
import widgetui.WidgetRenderer
import widget.WidgetSizeProvider

val widgetModule: Module = module {
    //init included providers of widget
    factory {
        WidgetInitializer(
            appContext = get(),
            appScope = get(),
            widgetComponentClasses = get(named("HomeScreenWidgetComponents")),
            widgetUpdater = get(named("HomeScreenWidgetUpdater")),
            scope = get(),
            widgetSizeProvider = get()
        )
    }
    //size provider to get widget's size
    factory {
        WidgetSizeProvider(appContext = get())
    }
    factory<ArticleCache>(named("HomeScreenWidgetArticlesStore")) {
        PrefArticleCache(appState = get(), moshi = get())
    }
    //updates the widget (fetches articles and syncs them with widget)
    factory<WidgetUpdater>(named("HomeScreenWidgetUpdater")) {
        HomeScreenWidgetUpdater(
            interestTopicsRepository = get<InterestsTopicsRepositoryImpl>(),
            topicsArticlesSource = get(named("foryou_repository")),
            articlesCache = get(named("HomeScreenWidgetArticlesStore")),
            configProvider = get(),
            widgetUpdater = get(named("HomeScreenWidgetUI")),
            appState = get(),
            moshi = get(),
            context = get(),
            exceptionHandledContext = get()
        )
    }
    //the UI layer of the widget
    factory<WidgetRenderer>(named("HomeScreenWidgetUI")) {
        HomeScreenWidgetRenderer(
            appContext = get(),
            shownManager = get(),
            widgetComponents = get(named("HomeScreenWidgetComponents")),
            diMoshiTheShitUp = get(),
            configProvider = get(),
        )
    }
    //keeps track of articles shown in the widget
    factory {
        ArticlesShownManager(appState = get())
    }
    //list of widget components (HomeScreenWidgetProvider and WidgetProviderResizable)
    single(named("HomeScreenWidgetComponents")) {
        listOf(
            HomeScreenWidgetProvider::class.java,
            WidgetProviderResizable::class.java
        )
    }
}
