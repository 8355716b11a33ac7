/*
 * Registers with Koin the lists of query-parameter providers, the URL generators built on them,
 * and an external URL converter. A common list feeds the FSD and article lists, and a build flavor
 * can extend each of the three lists with its own optional list, looked up by name. Every
 * definition is a factory, so each lookup builds fresh instances, and each named generator wraps
 * one of these lists.
 */
package com.ironsource.aura.news.url.di

import app.result.DefaultConfig
import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import com.ironsource.aura.news.url.generator.DefaultUrlGenerator
import com.ironsource.aura.news.url.query.FsdContentProvidersQueryParamProvider
import com.ironsource.aura.news.url.query.LimitedAdTrackingQueryParamProvider
import com.ironsource.aura.news.url.query.TopicsQueryParamProvider
import com.ironsource.aura.news.utils.gaid.GaidInfoProvider
import fsd.config.FsdConfig
import org.koin.core.qualifier.named
import org.koin.dsl.module
import locale.LocaleProvider
import app.externalurl.ExternalUrlProvider as ExternalUrlConverter
import app.externalurl.ExternalUrlProviderImpl as ExternalUrlConverterImpl
import urls.UrlGenerator
import queryparams.AppQueryParamProvider
import queryparams.ConfigProviderQueryParamProvider
import queryparams.ConfigQueryParamProvider
import queryparams.LocaleQueryParamProvider
import queryparams.QueryParamProvider
import queryparams.ResultQueryParamProvider
import queryparams.UserQueryParamProvider
import aura.config.ConfigProvider
import userdata.UserDataProvider

val urlGeneratorsModule = module {

    // common

    factory { LocaleProvider() }

    // Needs a definition named UUID_PROVIDER to be registered elsewhere, because Koin's get fails
    // to resolve without it.
    factory { UserDataProvider(get(named("UUID_PROVIDER"))) }

    // Five fixed providers come first, and getOrNull lets a flavor leave
    // FLAVOR_COMMON_QUERY_PARAMS_PROVIDERS undefined. In that case the list keeps just those five.
    factory<List<QueryParamProvider>>(qualifier = named("COMMON_QUERY_PARAMS_PROVIDERS")) {
        listOf(
            AppQueryParamProvider(),
            UserQueryParamProvider(get<UserDataProvider>()),
            ConfigQueryParamProvider(get<DefaultConfig>()),
            LimitedAdTrackingQueryParamProvider(get<GaidInfoProvider>()),
            LocaleQueryParamProvider(get<LocaleProvider>())
        ) + (getOrNull<List<QueryParamProvider>>(named("FLAVOR_COMMON_QUERY_PARAMS_PROVIDERS")) ?: emptyList())
    }

    // fsd

    factory<List<QueryParamProvider>>(qualifier = named("FSD_QUERY_PARAMS_PROVIDERS")) {
        // Joins three parts in this order: four FSD-only providers, the whole common list, then
        // any flavor FSD providers. With no flavor extras at all it holds nine providers.
        listOf(
            TopicsQueryParamProvider(get<InterestsTopicsRepositoryImpl>()),
            FsdContentProvidersQueryParamProvider(get<FsdConfig>()),
            ConfigProviderQueryParamProvider(get<ConfigProvider>()),
            ResultQueryParamProvider(get<DefaultConfig>())
        ) + get<List<QueryParamProvider>>(named("COMMON_QUERY_PARAMS_PROVIDERS")) +
                (getOrNull<List<QueryParamProvider>>(named("FLAVOR_FSD_QUERY_PARAMS_PROVIDERS")) ?: emptyList())

    }

    factory<List<QueryParamProvider>>(qualifier = named("ARTICLE_QUERY_PARAMS_PROVIDERS")) {
        // Article URLs have no providers of their own beyond the common list and its optional
        // flavor additions.
        get<List<QueryParamProvider>>(named("COMMON_QUERY_PARAMS_PROVIDERS")) +
                (getOrNull<List<QueryParamProvider>>(named("FLAVOR_ARTICLE_QUERY_PARAMS_PROVIDERS")) ?: emptyList())

    }

    factory<UrlGenerator>(named("ARTICLE_URL_GENERATOR")) {
        DefaultUrlGenerator(get<List<QueryParamProvider>>(named("ARTICLE_QUERY_PARAMS_PROVIDERS")))
    }

    factory<UrlGenerator>(named("FSD_URL_GENERATOR")) {
        DefaultUrlGenerator(get<List<QueryParamProvider>>(named("FSD_QUERY_PARAMS_PROVIDERS")))
    }

    // Unlike FSD_URL_GENERATOR, this uses only the common list, so the topic, content-provider,
    // config-provider and result parameters are left out.
    factory<UrlGenerator>(named("OPT_IN_FSD_URL_GENERATOR")) {
        DefaultUrlGenerator(get<List<QueryParamProvider>>(named("COMMON_QUERY_PARAMS_PROVIDERS")))
    }

    factory<ExternalUrlConverter>(named("EXTERNAL_URL_CONVERTER")) {
        ExternalUrlConverterImpl(get<ConfigProvider>())
    }
}
