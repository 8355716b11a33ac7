/*
 * Wires the weather feature into Koin: a TelephonyManager feeds a country-based unit provider,
 * which both weather fetchers get by qualifier. Each fetcher backs its own named WeatherFeedSource
 * repository, and a cache and a preferences-backed URL store are registered alongside.
 */
package com.ironsource.aura.news.data.weather.di

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import com.ironsource.aura.news.data.weather.repository.WeatherRepositoryImpl
import app.weather.LocationWeatherFetcher
import app.weather.NullableCoordinatesWeatherFetcher
import weather.TelephonyWeatherUnitProvider
import weather.WeatherUnitProvider
import weather.WeatherFeedSource
import weather2.SharedPrefsWeatherUrlStore
import weather2.WeatherUrlStore
import cache.WeatherCache
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val weatherModule = module {
    single<TelephonyManager> {
        // Built on first request and then shared, including with the unit provider below.
        get<Context>().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    // Repository
    single<WeatherFeedSource>(named("app_feed_weather_repository")) {
        val fetcher: NullableCoordinatesWeatherFetcher = get()
        WeatherRepositoryImpl(fetcher)
    }

    // Repository
    single<WeatherFeedSource>(named("fsd_weather_repository")) {
        val fetcher: LocationWeatherFetcher = get()
        WeatherRepositoryImpl(fetcher)
    }

    // A factory makes a new fetcher on each get(), but since each repository is a single, this
    // runs once for that repository.
    factory {
        NullableCoordinatesWeatherFetcher(
            get(),
            get(),
            get(named("weather_unit_by_country"))
        )
    }

    factory {
        LocationWeatherFetcher(
            get(),
            get(),
            get(named("weather_unit_by_country"))
        )
    }

    single { WeatherCache() }

    // Url Store
    single<WeatherUrlStore> {
        // The file name goes in as a Koin parameter, so the SharedPreferences definition that
        // resolves it receives this name.
        val prefs: SharedPreferences = get<SharedPreferences> {
            parametersOf("aura_news_weather_preferences_cache")
        }

        SharedPrefsWeatherUrlStore(prefs)
    }

    // Its qualifier must match the one both fetchers request, or their third get() cannot resolve.
    single<WeatherUnitProvider>(named("weather_unit_by_country")) {
        val telephonyManager: TelephonyManager = get()
        TelephonyWeatherUnitProvider(
            telephonyManager,
            listOf("US", "BS", "KY", "LR", "PW", "FM", "MH")
        )
    }
}
