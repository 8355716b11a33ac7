/*
 * Declares the Koin module that wires up the home-screen widget. Most bindings are factories, so
 * each request builds a new instance, while the list of widget provider classes is a single shared
 * by name. Components find each other through named qualifiers, so each string in a named()
 * declaration must exactly match the one in every get(named(...)) lookup. The initializer receives
 * the updater, the updater receives the article cache and the renderer, and both the initializer
 * and the renderer receive the component list.
 */
package com.ironsource.aura.news.widget.di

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
import widget.cache.WidgetUpdater
import widget.HomeScreenWidgetRenderer
import widget.WidgetUpdater as WidgetRenderer
import widget.WidgetSizeProvider
import worker.HomeScreenWidgetWorkerManager
import app.result.ContextManager

val widgetModule: Module = module {
    //init included providers of widget
    factory {
        WidgetInitializer(
            context = get(),
            widgetComponents = get(named("HomeScreenWidgetComponents")),
            coroutineScope = get(),
            widgetUpdater = get(named("HomeScreenWidgetUpdater")),
            homeScreenWidgetWorkerManager = get(),
            widgetSizeProvider = get()
        )
    }
    //size provider to get widget's size
    factory {
        WidgetSizeProvider(get())
    }
    // This binding is named so the updater below can request this particular ArticleCache
    // implementation.
    factory<ArticleCache>(named("HomeScreenWidgetArticlesStore")) {
        PrefArticleCache(prefCache = get(), moshi = get())
    }
    //updates the widget (fetches articles and syncs them with widget)
    factory<WidgetUpdater>(named("HomeScreenWidgetUpdater")) {
        HomeScreenWidgetUpdater(
            interestsTopicsRepository = get(),
            articlesRepository = get(named("foryou_repository")),
            articlesStore = get(named("HomeScreenWidgetArticlesStore")),
            configProvider = get(),
            widgetUI = get(named("HomeScreenWidgetUI")),
            prefCache = get(),
            moshi = get(),
            glideImageCacheLoader = get(),
            appScope = get()
        )
    }
    //the UI layer of the widget
    factory<WidgetRenderer>(named("HomeScreenWidgetUI")) {
        // The unnamed arguments are resolved by type and passed by position, so their order must
        // follow the HomeScreenWidgetRenderer constructor.
        HomeScreenWidgetRenderer(
            get(),
            get(named("HomeScreenWidgetComponents")),
            get(),
            get(),
            get(),
        )
    }
    //keeps track of articles shown in the widget
    factory {
        ArticlesShownManager(appState = get())
    }
    //schedules the widget's periodic refresh
    factory { HomeScreenWidgetWorkerManager(get(), get()) }
    factory { ContextManager(get()) }
    //list of widget components (HomeScreenWidgetProvider and WidgetProviderResizable)
    single(named("HomeScreenWidgetComponents")) {
        listOf(
            HomeScreenWidgetProvider::class.java,
            WidgetProviderResizable::class.java
        )
    }
}
