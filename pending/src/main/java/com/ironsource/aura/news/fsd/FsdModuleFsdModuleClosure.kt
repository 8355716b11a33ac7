/*
 * Wires the FSD object graph: each entry registers a lambda whose constructor arguments come from
 * get() lookups, which are resolved when that type is requested. factory entries build a new
 * object on every lookup. FsdConfigProvider, FeedManager and OptInMigrationStartup are single, so
 * each has one shared object. The named entries form a chain: the constraint list feeds the
 * experience prefix provider, and that provider feeds the opt-in one.
 */
package com.ironsource.aura.news.fsd

import fsd.FsdCallbacks
import content.ContentLoader
import eligibility.EligibilityChecker
import eligibility.EligibilityConstraint
import feed.FeedManager
import fsd.config.FsdConfig
import fsd.config.FsdConfigProvider
import fsdcore.Analytics2
import fsdcore.FsdListener
import org.koin.core.qualifier.named
import preload.PreloadRunnable
import repository.FsdRepository
import runnable.FsdRunnable
import scheduling.FsdScheduler
import app.startup.OptInMigrationStartup
import topic.TopicManager
import topic.TopicPrefixProvider
import topic.TopicProvider
import topic.TopicProviderImpl
import variant.VariantResolver
import xj.a_2

/**
 * Registers the FSD definitions in a Koin module.
 */
internal class FsdModuleFsdModuleClosure : (a_2) -> Unit {

    override fun invoke(module: a_2) {
        with(module) {
            factory<FsdCallbacks> { FsdCallbacks(get()) }
            single<FsdConfigProvider> { FsdConfigProvider(get(), get()) }
            // FsdConfig is a factory over the single provider, so provideFsdConfig() runs again on
            // each lookup and its result is not cached here.
            factory<FsdConfig> { get<FsdConfigProvider>().provideFsdConfig() }
            factory<Analytics2> { Analytics2(get(), get(), get(), get(), get(), get(), get(), get()) }
            factory<FsdRepository> {
                FsdRepository(get(), get(), get(), get(), get(), get())
            }
            factory<FsdScheduler> { FsdScheduler(get(), get(), get()) }
            factory<TopicManager> { TopicManager(get(), get(), get(), get()) }
            // The explicitly typed lookup yields a new FsdRepository for each TopicProvider, since
            // FsdRepository is a factory.
            factory<TopicProvider> { TopicProviderImpl(get<FsdRepository>()) }
            factory<FsdListener> { FsdListenerImpl(get(), get()) }
            factory<ContentLoader> { ContentLoader(get(), get(), get(), get(), get()) }
            single<FeedManager> { FeedManager(get(), get(), get(), get(), get(), get(), get()) }
            single<OptInMigrationStartup> { OptInMigrationStartup(get(), get()) }
            factory<PreloadRunnable> { PreloadRunnable(get(), get()) }
            factory<FsdRunnable> { FsdRunnable(get(), get(), get(), get()) }
            factory<VariantResolver> { VariantResolver(get()) }
            factory<EligibilityChecker> { EligibilityChecker(get(), get()) }
            factory<EligibilityConstraint> { EligibilityConstraint(get(), get(), get(), get()) }
            // Named list with one element, a fresh EligibilityConstraint. Lookups must use exactly
            // this name string to reach it.
            factory<List<EligibilityConstraint>>(named("eligibility_constraints")) {
                listOf(
                    get<EligibilityConstraint>(),
                )
            }
            factory<TopicPrefixProvider>(named("EXPERIENCE_TOPIC_PREFIX_PROVIDER")) {
                TopicPrefixProvider(
                    get(),
                    get(named("eligibility_constraints")),
                )
            }
            // Takes the experience provider as its first argument and null where that provider
            // receives the constraint list.
            factory<TopicPrefixProvider>(named("OPT_IN_TOPIC_PREFIX_PROVIDER")) {
                TopicPrefixProvider(
                    get(named("EXPERIENCE_TOPIC_PREFIX_PROVIDER")),
                    null,
                )
            }
        }
    }

    companion object {
        /**
         * One shared closure object that callers can pass instead of constructing a new one.
         */
        val INSTANCE = FsdModuleFsdModuleClosure()
    }
}
