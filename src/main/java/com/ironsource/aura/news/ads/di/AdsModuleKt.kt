/*
 * Declares a Koin module that wires the ad stack: config holder, interstitial manager and
 * preloaders, retry policies, cooldown tracking and ad-request key-values. Named qualifiers
 * separate bindings that share a type, so the preload path and the realtime retry state get
 * different RetryPolicy2 implementations. Singles are shared within the Koin container, while
 * factories give a fresh instance on every lookup. Koin resolves definitions when they are first
 * requested, so their order inside the block does not matter.
 */
package com.ironsource.aura.news.ads.di

import ads.AdRetryState
import ads.ConfigHolder
import ads.InterstitialAdManager
import ads2.AdRequestFactory
import ads2.KeyValueAdRequestFactory
import ads.params.ClientInfoProvider
import ads.params.CompositeKeyValueProvider
import ads.params.GamAdsKeyValueProvider
import ads.params.KeyValuesProvider
import ad.preload.AdCooldown
import ad.preload.AdCooldownTracker
import ad.preload.IconClickPreloader
import ad.preload.InterstitialPreloader
import ad.preload.PrimaryRetryPolicy
import ad.preload.RetryPolicy2
import ad.preload.SecondaryRetryPolicy
import app.ads.AdGate
import app.ads.AdGateImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

val adsModule = module {

    single<ConfigHolder> { ConfigHolder(get()) }

    single<InterstitialAdManager> {
        InterstitialAdManager(get(), get(), get(), get(), get())
    }

    // Each injection of this qualified AdGate builds a new AdGateImpl.
    factory<AdGate>(named("INTERSTITIAL_ADS_DISPLAYER_VALIDATOR")) {
        AdGateImpl(get(), get())
    }

    single {
        InterstitialPreloader(
            context = get(),
            adsManagerProvider = get(),
            configProvider = get(),
            retryPolicy = get(named("RETRY_POLICY_PRELOAD"))
        )
    }

    factory {
        // Takes the realtime policy, not the preload policy that InterstitialPreloader receives.
        AdRetryState(get(), get(), get(named("RETRY_POLICY_REALTIME")))
    }

    factory<RetryPolicy2>(named("RETRY_POLICY_PRELOAD")) {
        PrimaryRetryPolicy(get())
    }

    factory<RetryPolicy2>(named("RETRY_POLICY_REALTIME")) {
        SecondaryRetryPolicy(get())
    }

    factory<AdCooldown> {
        AdCooldownTracker(get())
    }

    single<AdRequestFactory> {
        // Uses the composite provider rather than either single provider, so requests carry the
        // static, config and flavor key-values together.
        KeyValueAdRequestFactory(get(named("GAM_ADS_KEY_VALUES_PROVIDER")))
    }

    single<KeyValuesProvider>(named("GAM_ADS_KEY_VALUES_PROVIDER")) {
        val staticProvider = get<KeyValuesProvider>(named("ADS_STATIC_KEY_VALUES_PROVIDER"))
        val configProvider = get<KeyValuesProvider>(named("ADS_CONFIG_KEY_VALUES_PROVIDER"))

        // Flavor-specific providers are optional
        val flavorProviders =
            getOrNull<List<KeyValuesProvider>>(named("ADS_FLAVOR_KEY_VALUES_PROVIDER"))
                ?: emptyList()

        // The composite receives the providers in this order: static, then config, then the flavor
        // providers in their list order.
        val providers = buildList {
            add(staticProvider)
            add(configProvider)
            addAll(flavorProviders)
        }

        CompositeKeyValueProvider(providers)
    }

    single<KeyValuesProvider>(named("ADS_STATIC_KEY_VALUES_PROVIDER")) {
        ClientInfoProvider(get())
    }

    single<KeyValuesProvider>(named("ADS_CONFIG_KEY_VALUES_PROVIDER")) {
        GamAdsKeyValueProvider(get())
    }

    single {
        IconClickPreloader(get())
    }
}
