/*
 * Koin module that wires the Aura SDK, its config pipeline, ads, A/B test history and a startup
 * task. The Aura instance is a singleton built once with a profiler flag, reflectively set product
 * details, logging and cache TTLs. ConfigProvider combines that instance with the config store,
 * the FSD config, a CompositeConfigHandler and the cache repository. The composite gets an ordered
 * handler list, rebuilt on each resolution.
 */
package com.ironsource.aura.news.aura_sdk.di

import app.abtest.ProfilerSetupTask as AbTestConfigHandler
import app.abtest.AbTestHistoryStore
import app.abtest.PreferencesStore as AbTestHistoryStoreImpl
import ads.AdsInitializer as AdsManager
import ads.RestrictedDataPrefs
import ads.RestrictedDataStore
import ads2.AdsInitializer as AdsConfigHandler
import ads2.GamSdkWrapper as AdsManagerImpl
import android.content.Context
import android.content.SharedPreferences
import prefs.AppState
import aura.config.ConfigProvider as AuraConfigStore
import aura.config.AuraLoggerAdapter
import aura.config.CompositeConfigHandler
import aura.config.Initializable as ConfigHandler
import aura.config.FeedWeatherSettings as ConfigProvider
import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import com.ironsource.aura.sdk.api.Aura
import com.ironsource.aura.sdk.api.AuraConfiguration
import fsd.descriptor.AuraDescriptorProvider
import fsd.descriptor.DescriptorProvider
import fsd.config.FsdConfigProvider
import fsd.init.FsdEnabler
import app.interests.InterestTopicsClearer
import logging.Logger as AppLogger
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.result.CacheRepository
import app.startup.MetaDataStartup
import app.startup.StartupTask
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * TimeUnit.toMillis saturates instead of overflowing, so this is Long.MAX_VALUE milliseconds,
 * which makes the hard TTL effectively unbounded.
 */
private val ttl = TimeUnit.MINUTES.toMillis(Long.MAX_VALUE)
/**
 * 30 minutes, which is 1,800,000 ms.
 */
private val softTtl = TimeUnit.MINUTES.toMillis(30)

val auraSdkModule = module {
    single { AuraConfigStore(get()) }
    single<RestrictedDataStore> { RestrictedDataPrefs(get()) }
    single<AdsManager> { AdsManagerImpl(get(), get()) }
    single<AbTestHistoryStore> {
        // The preferences file name is passed as a Koin parameter to whichever SharedPreferences
        // definition resolves here.
        AbTestHistoryStoreImpl(get<SharedPreferences> { parametersOf("aura_news_user_test_history_preferences_cache") })
    }
    // Factory, so each injection gets a new composite built over a freshly built handler list.
    factory { CompositeConfigHandler(get(named("CONFIG_HANDLERS"))) }
    // Order is fixed: five built-in handlers, then any handlers bound under FLAVOR. getOrNull
    // yields null when no FLAVOR list is bound, and that case appends nothing. AbTestConfigHandler
    // appears twice, once backed by AbTestHistoryStore and once by AppState.
    factory<List<ConfigHandler>>(named("CONFIG_HANDLERS")) {
        listOf<ConfigHandler>(
            InterestTopicsClearer(get<InterestsTopicsRepositoryImpl>()),
            AdsConfigHandler(get(), get(), get()),
            FsdEnabler(get(), get(), get()),
            AbTestConfigHandler(get<AuraConfigStore>(), get<AbTestHistoryStore>()),
            AbTestConfigHandler(get<AuraConfigStore>(), get<AppState>())
        ) + (getOrNull<List<ConfigHandler>>(named("FLAVOR")) ?: emptyList())
    }
    // Resolving this singleton pulls in the Aura singleton, so the SDK is created no later than
    // this.
    single {
        val aura = get<Aura>()
        val configStore = get<AuraConfigStore>()
        val configHandler = get<CompositeConfigHandler>()
        val context = get<Context>()
        val preloader = get<CacheRepository>()
        val fsdConfigProvider = get<FsdConfigProvider>()
        ConfigProvider(aura, configStore, fsdConfigProvider, configHandler, preloader, context)
    }
    single { AuraLoggerAdapter() }
    single {
        // Global static flag, set before newInstance so the new instance sees it.
        Aura.DEBUG = false
        // Defaults to enabled when the key has never been stored.
        val profilerEnrichmentEnabled = get<AppState>().store.getBoolean("profiler_enrichment_enabled", true)
        val configurationBuilder = AuraConfiguration.Builder(get<Context>())
        try {
            // The builder does not expose this setter publicly, so it is called reflectively
            val method: Method =
                AuraConfiguration.Builder::class.java.getDeclaredMethod(
                    "setInternalProductDetails",
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType
                )
            // The method is non-public, so access must be enabled before invoke.
            method.isAccessible = true
            // Arguments match the declared signature: two strings, then a primitive int.
            method.invoke(configurationBuilder, "news", "1.3.2.0.0", 10302000)
        } catch (e: Exception) {
            // Any failure, such as the method not existing, is only logged. The build then
            // continues without product details.
            AppLogger.instance.log("Failed to set aura internal product!")
        }
        Aura.newInstance(
            configurationBuilder
                .setProfilerEnrichmentEnabled(profilerEnrichmentEnabled)
                .setAllowedOverRoaming(true)
                .build()
        ).apply {
            setLogEnabled(false)
            setLogger(get<AuraLoggerAdapter>())
            // Hard TTL is practically unbounded, and the soft TTL of 30 minutes governs refreshes.
            settingsApi.setTtl(ttl)
            settingsApi.setSoftTtl(softTtl)
            settingsApi.setUpdateInMemoryCacheFromServerOnlyOnce(true)
        }
    }
    single<DescriptorProvider> { AuraDescriptorProvider(get()) }
    // App.onCreate's SDK task: the request metadata the SDK sends with its calls
    factory<StartupTask>(named("AURA_SDK_INITIALIZER")) {
        // Factory, so each lookup of the named task builds a new MetaDataStartup from seven
        // resolved dependencies.
        MetaDataStartup(get(), get(named("UUID_PROVIDER")), get(), get(), get(), get(), get())
    }
}
