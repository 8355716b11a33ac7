/*
 * Builds the HTTP stack for two remote services. Each service interface is created from its own
 * Retrofit instance, chosen by a named qualifier and given its own base URL. Both Retrofits share
 * one OkHttpClient with basic request logging. They also share one Moshi instance that handles
 * local time types and a notification template enum. Base URLs are read from Koin properties, with
 * fallback values.
 */
package com.ironsource.aura.news.data.network.di

import news.api.NewsApi as ArticlesService
import news.api.WeatherApi as WeatherService
import com.ironsource.aura.news.data.notifications.NotificationData
import com.ironsource.aura.news.utils.LocalDateTimeAdapter
import com.ironsource.aura.news.utils.LocalTimeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import logging.HttpLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

val networkModule = module {
    single<ArticlesService> {
        get<Retrofit>(named("ARTICLES_RETROFIT")).create(ArticlesService::class.java)
    }
    single<WeatherService> {
        get<Retrofit>(named("WEATHER_RETROFIT")).create(WeatherService::class.java)
    }
    // This qualifier must match the name the articles service requests, or resolution fails at
    // startup.
    single<Retrofit>(named("ARTICLES_RETROFIT")) {
        Retrofit.Builder()
            .baseUrl(get<String>(named("BASE_URL")))
            .client(get())
            .addConverterFactory(MoshiConverterFactory.create(get<Moshi>()))
            .build()
    }
    single<Retrofit>(named("WEATHER_RETROFIT")) {
        Retrofit.Builder()
            .baseUrl(get<String>(named("WEATHER_BASE_URL")))
            .client(get())
            .addConverterFactory(MoshiConverterFactory.create(get<Moshi>()))
            .build()
    }
    // One shared client means both services use the same connection pool and interceptor.
    single<OkHttpClient> {
        OkHttpClient.Builder()
            .addInterceptor(get<HttpLoggingInterceptor>())
            .build()
    }
    // A factory yields a new interceptor per lookup, but the single client resolves it only once.
    factory<HttpLoggingInterceptor> {
        HttpLoggingInterceptor(HttpLogger())
            .apply {
                // BASIC logs request and response lines without headers or bodies.
                level = HttpLoggingInterceptor.Level.BASIC
            }
    }

    single<Moshi> {
        Moshi.Builder()
            .add(LocalTimeAdapter())
            .add(LocalDateTimeAdapter())
            // Unknown template values are read as the default template instead of failing
            .add(
                NotificationData.Template::class.java,
                EnumJsonAdapter.create(NotificationData.Template::class.java).withUnknownFallback(NotificationData.Template.HEADS_UP)
            )
            .build()
    }

    // Read from Koin properties on each resolution, falling back to the given URL when the
    // property is unset.
    factory<String>(named("BASE_URL")) {
        getProperty("BASE_URL", "https://content-feed.example/")
    }

    factory<String>(named("WEATHER_BASE_URL")) {
        getProperty("WEATHER_BASE_URL", "https://forecast.example/")
    }
}
