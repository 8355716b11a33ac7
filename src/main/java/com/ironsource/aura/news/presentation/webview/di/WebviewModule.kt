/*
 * Registers Koin factories for the web view screen: a view model built from caller-supplied
 * WebViewActivity.Data plus injected dependencies, and NotificationClickHandler bound as the
 * IntentHandler.
 */
package com.ironsource.aura.news.presentation.webview.di

import app.articles.ArticleKeyer
import app.webview.IntentHandler
import app.webview.NotificationClickHandler
import aura.config.ConfigProvider
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivityViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val webviewModule: Module =
    module {
        // Data comes in as a Koin definition parameter, so callers must pass it with parametersOf.
        // Each lookup builds a new view model.
        factory { (data: WebViewActivity.Data) ->
            WebViewActivityViewModel(
                adsDisplayerValidator = get(named("INTERSTITIAL_ADS_DISPLAYER_VALIDATOR")),
                prefCache = get(),
                articleUrlGenerator = get(named("ARTICLE_URL_GENERATOR")),
                data = data,
                realTimeAdsLoadingManager = get(),
            )
        }

        factory<IntentHandler> {
            NotificationClickHandler(
                get<ConfigProvider>(),
                get<ArticleKeyer>(),
            )
        }
    }
