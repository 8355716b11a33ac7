/*
 * Koin definitions for SharedPreferences-backed stores: two named PrefStore factories each open
 * their own private preferences file through a parameterized factory, and the AppState and
 * AnalyticsPrefCache singletons each take one of these stores by qualifier.
 */
package com.ironsource.aura.news.utils.shared_preferences.di

import android.content.Context
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import prefs.AnalyticsPrefCache
import prefs.AppState
import prefs.PrefStore

internal val sharedPreferencesModule = module {
    single {
        AppState(
            preferencesCache = get(named("aura_news_preferences_cache"))
        )
    }
    single {
        AnalyticsPrefCache(
            preferencesCache = get(named("aura_news_analytics_preferences_cache"))
        )
    }

    // The preferences file name is passed as a definition parameter
    factory { (sharedPreferencesName: String) ->
        get<Context>().applicationContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
    }
    // The qualifier string is also the preferences file name, so renaming it changes which stored
    // data is read.
    factory(named("aura_news_preferences_cache")) {
        PrefStore(
            sharedPreferences = get { parametersOf("aura_news_preferences_cache") },
            moshi = get()
        )
    }
    factory(named("aura_news_analytics_preferences_cache")) {
        PrefStore(
            sharedPreferences = get { parametersOf("aura_news_analytics_preferences_cache") },
            moshi = get()
        )
    }
}
